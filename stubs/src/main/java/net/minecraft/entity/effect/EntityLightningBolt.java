// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/** A bolt; the world records where it struck. */
public class EntityLightningBolt extends Entity {
    public EntityLightningBolt(World worldIn, double x, double y, double z, boolean effectOnlyIn) {
        super(worldIn);
        func_70107_b(x, y, z);
    }
}
