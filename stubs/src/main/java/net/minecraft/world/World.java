// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * A world without blocks: its entities, its weather and time of day, and a record of the
 * lightning bolts, explosions and experience it saw.
 */
public class World {
    public final boolean field_72995_K; // isRemote
    private final MinecraftServer server;
    public final List<Entity> field_72996_f = new ArrayList<>(); // loadedEntityList
    public final List<Entity> field_73007_j = new ArrayList<>(); // weatherEffects
    public final List<Explosion> explosions = new ArrayList<>();
    public int experienceDropped;
    private boolean daytime = true;
    private boolean raining;
    private boolean thundering;

    /** A server world of that server, or, with no server, a client world. */
    public World(MinecraftServer serverIn) {
        server = serverIn;
        field_72995_K = serverIn == null;
        if (serverIn != null) {
            serverIn.worlds.add(this);
        }
    }

    /** getMinecraftServer(): null on a client world. */
    public MinecraftServer func_73046_m() {
        return server;
    }

    /** isDaytime() */
    public boolean func_72935_r() {
        return daytime;
    }

    /** isRaining() */
    public boolean func_72896_J() {
        return raining || thundering;
    }

    /** isThundering() */
    public boolean func_72911_I() {
        return thundering;
    }

    public void setDaytime(boolean day) {
        daytime = day;
    }

    public void setRaining(boolean rain) {
        raining = rain;
    }

    public void setThundering(boolean thunder) {
        thundering = thunder;
    }

    /** spawnEntity(): the join event may keep it out. */
    public boolean func_72838_d(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity))) {
            return false;
        }
        entity.field_70170_p = this;
        field_72996_f.add(entity);
        return true;
    }

    /** getEntitiesWithinAABB(): entities of the class whose box meets the given one. */
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> classEntity, AxisAlignedBB bb) {
        List<T> found = new ArrayList<>();
        for (Entity entity : field_72996_f) {
            if (classEntity.isInstance(entity) && entity.func_174813_aQ().func_72326_a(bb)) {
                found.add(classEntity.cast(entity));
            }
        }
        return found;
    }

    /** addWeatherEffect(): lightning bolts are recorded. */
    public boolean func_72942_c(Entity entity) {
        field_73007_j.add(entity);
        return true;
    }

    /** createExplosion(): recorded; the stand-in has no blocks to break. */
    public Explosion func_72876_a(Entity entity, double x, double y, double z, float strength, boolean damagesTerrain) {
        Explosion explosion = new Explosion(entity, x, y, z, strength);
        explosions.add(explosion);
        return explosion;
    }

    /** updateEntities(): ticks every entity, then removes the dead ones. */
    public void func_72939_s() {
        for (Entity entity : new ArrayList<>(field_72996_f)) {
            if (!entity.field_70128_L) {
                entity.func_70071_h_();
            }
        }
        field_72996_f.removeIf(entity -> entity.field_70128_L);
    }
}
