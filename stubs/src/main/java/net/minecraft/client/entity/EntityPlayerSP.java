// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** The client's own player. */
public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(World worldIn) {
        super(worldIn);
    }
}
