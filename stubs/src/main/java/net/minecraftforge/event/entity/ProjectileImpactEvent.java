// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

@Cancelable
public class ProjectileImpactEvent extends EntityEvent {
    private final RayTraceResult ray;

    public ProjectileImpactEvent(Entity entity, RayTraceResult ray) {
        super(entity);
        this.ray = ray;
    }

    public RayTraceResult getRayTraceResult() {
        return ray;
    }

    public static class Arrow extends ProjectileImpactEvent {
        private final EntityArrow arrow;

        public Arrow(EntityArrow arrow, RayTraceResult ray) {
            super(arrow, ray);
            this.arrow = arrow;
        }

        public EntityArrow getArrow() {
            return arrow;
        }
    }
}
