// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.util.math;

public class MathHelper {
    /** atan2(y, x) */
    public static double func_181159_b(double y, double x) {
        return Math.atan2(y, x);
    }
}
