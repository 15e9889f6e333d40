package pers.roinflam.kaliastyle.utils.java.random;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 随机数工具
 */
public class RandomUtil {
    private static final Random RANDOM = new Random();

    /**
     * @param percent 百分比，例如 2.5 表示 2.5%
     * @return 以该概率返回 true
     */
    public static boolean percentageChance(double percent) {
        return RANDOM.nextDouble() * 100 < percent;
    }

    /**
     * @return min 到 max 之间的整数，两端都包含
     */
    public static int getInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * 把 total 随机分成 size 份
     *
     * @return size 个非负整数，相加等于 total；size 为 0 时为空
     */
    public static List<Integer> randomList(int total, int size) {
        // 在 0..total 之间随机取 size - 1 个切点，相邻切点之差就是每一份
        List<Integer> cuts = new ArrayList<>();
        for (int i = 1; i < size; i++) {
            cuts.add(getInt(0, total));
        }
        Collections.sort(cuts);
        cuts.add(total);
        List<Integer> list = new ArrayList<>();
        int last = 0;
        for (int i = 0; i < size; i++) {
            list.add(cuts.get(i) - last);
            last = cuts.get(i);
        }
        return list;
    }
}
