package pers.roinflam.kaliastyle.utils.util;

import net.minecraft.potion.Potion;

public class PotionUtil {

    /**
     * 初始化并注册效果
     *
     * @param potion          要注册的buff
     * @param unlocalizedName buff的名字
     * @return 已注册的buff
     */
    public static Potion registerPotion(Potion potion, String unlocalizedName) {
        // Only the translation name is prefixed: "foo" gives "effect.foo", while the registry name
        // stays "foo".
        potion.func_76390_b("effect." + unlocalizedName);
        potion.setRegistryName(unlocalizedName);
        return potion;
    }

}
