// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    private final boolean isBadEffect;
    private String name = "";

    protected Potion(boolean isBadEffectIn, int liquidColorIn) {
        isBadEffect = isBadEffectIn;
    }

    /** setPotionName() */
    public Potion func_76390_b(String nameIn) {
        name = nameIn;
        return this;
    }

    /** getName() */
    public String func_76393_a() {
        return name;
    }

    /** performEffect(): what the effect does when ready; nothing for a plain effect. */
    public void func_76394_a(EntityLivingBase entityLivingBaseIn, int amplifier) {
    }

    /** isReady(): whether performEffect runs this tick; never for a plain effect. */
    public boolean func_76397_a(int duration, int amplifier) {
        return false;
    }

    /** isBadEffect() */
    public boolean func_76398_f() {
        return isBadEffect;
    }

    /** isInstant() */
    public boolean func_76403_b() {
        return false;
    }

    /** Forge: whether the effect is drawn in the inventory. */
    public boolean shouldRender(PotionEffect effect) {
        return true;
    }

    /** Forge: whether the inventory shows its text. */
    public boolean shouldRenderInvText(PotionEffect effect) {
        return true;
    }

    /** Forge: whether the HUD shows it. */
    public boolean shouldRenderHUD(PotionEffect effect) {
        return true;
    }
}
