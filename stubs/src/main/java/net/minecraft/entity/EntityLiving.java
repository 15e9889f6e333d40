// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;

public abstract class EntityLiving extends EntityLivingBase {
    protected int field_70728_aV; // experienceValue
    private EntityLivingBase attackTarget;

    public EntityLiving(World worldIn) {
        super(worldIn);
    }

    /** getAttackTarget() */
    public EntityLivingBase func_70638_az() {
        return attackTarget;
    }

    /** setAttackTarget(): fires LivingSetAttackTargetEvent. */
    public void func_70624_b(EntityLivingBase target) {
        attackTarget = target;
        ForgeHooks.onLivingSetAttackTarget(this, target);
    }

    @Override
    protected int func_70693_a(EntityPlayer player) {
        return field_70728_aV;
    }
}
