// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class EntityArrow extends Entity implements IProjectile {
    public Entity field_70250_c; // shootingEntity
    private double damage = 2.0D;

    public EntityArrow(World worldIn) {
        super(worldIn);
        field_70130_N = 0.5F;
        field_70131_O = 0.5F;
    }

    /** An arrow shot by the shooter, starting where it stands. */
    public EntityArrow(World worldIn, EntityLivingBase shooter) {
        this(worldIn);
        field_70250_c = shooter;
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u + 1.5D, shooter.field_70161_v);
    }

    /** getDamage() */
    public double func_70242_d() {
        return damage;
    }

    /** setDamage() */
    public void func_70239_b(double damageIn) {
        damage = damageIn;
    }

    /**
     * The host's part of the arrow's flight: it reached what the ray trace found. The impact event
     * comes first; unless it is cancelled the arrow hits (onHit).
     */
    public void impact(RayTraceResult result) {
        if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent.Arrow(this, result))) {
            func_184549_a(result);
        }
    }

    /** onHit(): an entity hit takes the arrow's damage and the arrow is gone; a miss leaves it where it landed. */
    protected void func_184549_a(RayTraceResult result) {
        Entity hit = result.field_72308_g;
        if (hit != null) {
            DamageSource source = DamageSource.func_76353_a(this, field_70250_c == null ? this : field_70250_c);
            if (hit.func_70097_a(source, (float) damage)) {
                func_70106_y();
            }
        } else {
            func_70107_b(result.field_72307_f.field_72450_a, result.field_72307_f.field_72448_b, result.field_72307_f.field_72449_c);
        }
    }
}
