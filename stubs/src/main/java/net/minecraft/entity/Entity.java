// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

public abstract class Entity {
    private static int nextEntityID;

    private int entityId = nextEntityID++;
    private final UUID entityUniqueID = UUID.randomUUID();
    public World field_70170_p; // world
    public double field_70165_t, field_70163_u, field_70161_v; // posX, posY, posZ
    public double field_70142_S, field_70137_T, field_70136_U; // lastTickPosX, lastTickPosY, lastTickPosZ
    public double field_70159_w, field_70181_x, field_70179_y; // motionX, motionY, motionZ
    public float field_70177_z; // rotationYaw
    public boolean field_70122_E; // onGround
    public boolean field_70128_L; // isDead
    public float field_70130_N = 0.6F; // width
    public float field_70131_O = 1.8F; // height
    private AxisAlignedBB boundingBox;
    private int field_190534_ay; // fire: ticks left to burn, private as in the game
    private boolean sprinting;

    public Entity(World worldIn) {
        field_70170_p = worldIn;
        func_70107_b(0, 0, 0);
    }

    /** getEntityId() */
    public int func_145782_y() {
        return entityId;
    }

    /** setEntityId() */
    public void func_145769_d(int id) {
        entityId = id;
    }

    /** getUniqueID() */
    public UUID func_110124_au() {
        return entityUniqueID;
    }

    /** setPosition(): moves the entity and its box. */
    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        float half = field_70130_N / 2.0F;
        boundingBox = new AxisAlignedBB(x - half, y, z - half, x + half, y + field_70131_O, z + half);
    }

    /** getEntityBoundingBox() */
    public AxisAlignedBB func_174813_aQ() {
        return boundingBox;
    }

    /** isEntityAlive() */
    public boolean func_70089_S() {
        return !field_70128_L;
    }

    /** setDead() */
    public void func_70106_y() {
        field_70128_L = true;
    }

    /** setFire(): burns for at least the given seconds. */
    public void func_70015_d(int seconds) {
        field_190534_ay = Math.max(field_190534_ay, seconds * 20);
    }

    /** isBurning() */
    public boolean func_70027_ad() {
        return field_190534_ay > 0;
    }

    /** isSprinting() */
    public boolean func_70051_ag() {
        return sprinting;
    }

    /** setSprinting() */
    public void func_70031_b(boolean sprintingIn) {
        sprinting = sprintingIn;
    }

    /** getDistance() */
    public float func_70032_d(Entity entityIn) {
        double x = field_70165_t - entityIn.field_70165_t;
        double y = field_70163_u - entityIn.field_70163_u;
        double z = field_70161_v - entityIn.field_70161_v;
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** isEntityInvulnerable() */
    public boolean func_180431_b(DamageSource source) {
        return false;
    }

    /** attackEntityFrom(): a plain entity takes no damage. */
    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    /** onUpdate(): one server tick. The stand-in burns down fire without dealing fire damage. */
    public void func_70071_h_() {
        field_70142_S = field_70165_t;
        field_70137_T = field_70163_u;
        field_70136_U = field_70161_v;
        if (field_190534_ay > 0) {
            field_190534_ay--;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + entityId;
    }
}
