// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.init;

import net.minecraft.potion.Potion;

public class MobEffects {
    public static final Potion field_76424_c = effect(false, 8171462, "effect.moveSpeed"); // SPEED
    public static final Potion field_76421_d = effect(true, 5926017, "effect.moveSlowdown"); // SLOWNESS
    public static final Potion field_76430_j = effect(false, 2293580, "effect.jump"); // JUMP_BOOST
    public static final Potion field_76441_p = effect(false, 8356754, "effect.invisibility"); // INVISIBILITY
    public static final Potion field_76439_r = effect(false, 2039713, "effect.nightVision"); // NIGHT_VISION

    private static Potion effect(boolean bad, int color, String name) {
        return new Potion(bad, color) {
        }.func_76390_b(name);
    }
}
