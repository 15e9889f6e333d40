// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraftforge.client.event;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted as a living entity is rendered at x, y, z: its place this frame (partial tick applied), relative to the view. */
public class RenderLivingEvent<T extends EntityLivingBase> extends Event {
    private final T entity;
    private final double x, y, z;

    public RenderLivingEvent(T entity, float partialRenderTick, double x, double y, double z) {
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public T getEntity() {
        return entity;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public static abstract class Specials<T extends EntityLivingBase> extends RenderLivingEvent<T> {
        public Specials(T entity, float partialRenderTick, double x, double y, double z) {
            super(entity, partialRenderTick, x, y, z);
        }

        public static class Post<T extends EntityLivingBase> extends Specials<T> {
            public Post(T entity, float partialRenderTick, double x, double y, double z) {
                super(entity, partialRenderTick, x, y, z);
            }
        }
    }
}
