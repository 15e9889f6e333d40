package pers.roinflam.kaliastyle.utils.helper.task;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * 同步任务：在服务端线程上按服务端 tick 计时执行
 * <pre> 在第 T 个 tick 中启动、延迟为 d 的任务，在第 T+d 个 tick 结束时第一次执行。 </pre>
 */
@Mod.EventBusSubscriber
public abstract class SynchronizationTask {
    /** 服务端 tick 计数，每个 tick 开始时加一 **/
    private static int serverTick = 0;
    /** 已启动的任务 **/
    private static final List<SynchronizationTask> TASKS = new ArrayList<>();

    private final int delay;
    /** 重复间隔，0 为只执行一次 **/
    private final int period;
    /** 下一次执行的 tick **/
    private int nextRun;
    private boolean cancelled = false;

    /**
     * @param delay 延迟多少 tick 后执行一次
     */
    public SynchronizationTask(int delay) {
        this(delay, 0);
    }

    /**
     * @param delay  延迟多少 tick 后第一次执行
     * @param period 之后每隔多少 tick 执行一次，直到 cancel()
     */
    public SynchronizationTask(int delay, int period) {
        this.delay = delay;
        this.period = period;
    }

    /** 开始计时 **/
    public void start() {
        nextRun = serverTick + delay;
        TASKS.add(this);
    }

    /** 取消，之后不再执行 **/
    public void cancel() {
        cancelled = true;
    }

    public abstract void run();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent evt) {
        if (evt.phase.equals(TickEvent.Phase.START)) {
            serverTick++;
            return;
        }
        // 遍历副本：任务执行时可以启动或取消别的任务，新任务最早在下一个 tick 执行
        for (SynchronizationTask task : new ArrayList<>(TASKS)) {
            if (!task.cancelled && task.nextRun <= serverTick) {
                task.run();
                if (task.period > 0) {
                    task.nextRun += task.period;
                } else {
                    task.cancelled = true;
                }
            }
        }
        TASKS.removeIf(task -> task.cancelled);
    }
}
