// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.world;

import net.minecraft.entity.Entity;

/** An explosion as the world records it: where, how strong, and who caused it. */
public class Explosion {
    public final Entity exploder;
    public final double x;
    public final double y;
    public final double z;
    public final float size;

    public Explosion(Entity exploder, double x, double y, double z, float size) {
        this.exploder = exploder;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
    }
}
