// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;

public class RayTraceResult {
    public enum Type {
        MISS, BLOCK, ENTITY
    }

    public final Type field_72313_a; // typeOfHit
    public final Vec3d field_72307_f; // hitVec
    public Entity field_72308_g; // entityHit, null unless an entity was hit

    /** A hit on an entity, at its position. */
    public RayTraceResult(Entity entityHitIn) {
        this(Type.ENTITY, new Vec3d(entityHitIn.field_70165_t, entityHitIn.field_70163_u, entityHitIn.field_70161_v));
        field_72308_g = entityHitIn;
    }

    /** A hit on no entity: a block, or a miss, at the given point. */
    public RayTraceResult(Type typeIn, Vec3d hitVecIn) {
        field_72313_a = typeIn;
        field_72307_f = hitVecIn;
    }
}
