// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

public class PotionEvent extends LivingEvent {
    private final PotionEffect effect;

    public PotionEvent(EntityLivingBase living, PotionEffect effect) {
        super(living);
        this.effect = effect;
    }

    /** The effect concerned; null when a removed potion was not active. */
    public PotionEffect getPotionEffect() {
        return effect;
    }

    /** Fired before an effect is removed; cancelling keeps it. */
    @Cancelable
    public static class PotionRemoveEvent extends PotionEvent {
        private final Potion potion;

        public PotionRemoveEvent(EntityLivingBase living, Potion potion) {
            super(living, living.func_70660_b(potion));
            this.potion = potion;
        }

        public PotionRemoveEvent(EntityLivingBase living, PotionEffect effect) {
            super(living, effect);
            this.potion = effect.func_188419_a();
        }

        public Potion getPotion() {
            return potion;
        }
    }

    /** Fired when an effect runs out, before it is removed. */
    public static class PotionExpiryEvent extends PotionEvent {
        public PotionExpiryEvent(EntityLivingBase living, PotionEffect effect) {
            super(living, effect);
        }
    }
}
