/*
 * Harmful effect that, when constructed, registers itself under the name bad_omen and adds itself
 * to POTIONS; getPotion returns the instance held in KaliaStylePotion.BAD_OMEN.
 */
package pers.roinflam.kaliastyle.potion;

import net.minecraft.potion.Potion;

import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.utils.util.PotionUtil;

/**
 * 不妙：被不妙附魔命中的目标带上此标记
 */
public class MobEffectBadOmen extends Potion {

    public MobEffectBadOmen(boolean isBadEffectIn, int liquidColorIn) {
        super(isBadEffectIn, liquidColorIn);
        // Register: name.
        PotionUtil.registerPotion(this, "bad_omen");
        // Register: potion.
        KaliaStylePotion.POTIONS.add(this);
    }

    public static Potion getPotion() {
        return KaliaStylePotion.BAD_OMEN;
    }
}
