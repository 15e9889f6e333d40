// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;

public class PotionEffect {
    private final Potion potion;
    private int duration;
    private int amplifier;

    public PotionEffect(Potion potionIn) {
        this(potionIn, 0, 0);
    }

    public PotionEffect(Potion potionIn, int durationIn) {
        this(potionIn, durationIn, 0);
    }

    public PotionEffect(Potion potionIn, int durationIn, int amplifierIn) {
        potion = potionIn;
        duration = durationIn;
        amplifier = amplifierIn;
    }

    /** getPotion() */
    public Potion func_188419_a() {
        return potion;
    }

    /** getDuration() */
    public int func_76459_b() {
        return duration;
    }

    /** getAmplifier() */
    public int func_76458_c() {
        return amplifier;
    }

    /** combine(): a higher amplifier replaces; the same amplifier keeps the longer duration. */
    public void func_76452_a(PotionEffect other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
        }
    }

    /** onUpdate(): one tick; performEffect when the potion is ready, then the duration runs down. */
    public boolean func_76455_a(EntityLivingBase entityIn) {
        if (duration > 0) {
            if (potion.func_76397_a(duration, amplifier)) {
                potion.func_76394_a(entityIn, amplifier);
            }
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString() {
        return potion.func_76393_a() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
