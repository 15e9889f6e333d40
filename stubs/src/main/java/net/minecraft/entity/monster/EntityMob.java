// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public abstract class EntityMob extends EntityLiving {
    public EntityMob(World worldIn) {
        super(worldIn);
        field_70728_aV = 5;
    }
}
