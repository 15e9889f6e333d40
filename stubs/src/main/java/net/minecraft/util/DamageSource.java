// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;

public class DamageSource {
    public static final DamageSource field_76372_a = new DamageSource("inFire").func_76361_j(); // IN_FIRE
    public static final DamageSource field_180137_b = new DamageSource("lightningBolt"); // LIGHTNING_BOLT

    public String field_76373_n; // damageType
    private boolean isUnblockable;
    private boolean isDamageAllowedInCreativeMode;
    private boolean fireDamage;
    private boolean magicDamage;

    public DamageSource(String damageTypeIn) {
        field_76373_n = damageTypeIn;
    }

    /** causeMobDamage() */
    public static DamageSource func_76358_a(EntityLivingBase mob) {
        return new EntityDamageSource("mob", mob);
    }

    /** causePlayerDamage() */
    public static DamageSource func_76365_a(EntityPlayer player) {
        return new EntityDamageSource("player", player);
    }

    /** causeArrowDamage(): the arrow is the immediate source, the shooter the true one. */
    public static DamageSource func_76353_a(EntityArrow arrow, Entity indirectEntityIn) {
        // The game's causeArrowDamage also marks the source as a projectile, but this stub has no
        // projectile flag.
        return new EntityDamageSourceIndirect("arrow", arrow, indirectEntityIn);
    }

    /** getImmediateSource() */
    public Entity func_76364_f() {
        return null;
    }

    /** getTrueSource() */
    public Entity func_76346_g() {
        return null;
    }

    /** setDamageBypassesArmor() */
    public DamageSource func_76348_h() {
        // The game's setDamageBypassesArmor also sets the hunger cost to zero, but this stub only
        // sets the flag.
        isUnblockable = true;
        return this;
    }

    /** setDamageAllowedInCreativeMode(), as in 1.12.2 (SRG.md glosses it as setDamageIsAbsolute). */
    public DamageSource func_76359_i() {
        isDamageAllowedInCreativeMode = true;
        return this;
    }

    /** canHarmInCreative() */
    public boolean func_76357_e() {
        return isDamageAllowedInCreativeMode;
    }

    /** setFireDamage() */
    public DamageSource func_76361_j() {
        fireDamage = true;
        return this;
    }

    /** isFireDamage() */
    public boolean func_76347_k() {
        return fireDamage;
    }

    /** setMagicDamage() */
    public DamageSource func_82726_p() {
        magicDamage = true;
        return this;
    }

    /** isMagicDamage() */
    public boolean func_82725_o() {
        return magicDamage;
    }
}
