/*
 * Shared fixture for the enchantment tests: the mod is loaded once per test class, and before each
 * test a new server, world, player and zombie are built, so no test sees entities, bolts or
 * explosions from another. Helpers look up the mod's enchantments and potions by name and fit
 * enchanted swords, bows or chestplates. Others deliver melee hits and arrows and advance the
 * server tick by tick. Tests combine spawn and the shooting helpers with tick to trigger an effect
 * and then read its timed results.
 */
package pers.roinflam.kaliastyle;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.Before;
import org.junit.BeforeClass;

/** Loads the mod as the host does (client side, single player) and builds a fresh world per test. */
public abstract class ModTest {
    /**
     * All four are replaced in buildWorld before every test, and subclasses use them directly.
     */
    protected MinecraftServer server;
    protected World world;
    protected EntityPlayerMP player;
    protected EntityZombie mob;

    @BeforeClass
    public static void loadMod() {
        // Runs once per test class before any buildWorld, so the lookups under KaliaStyle.MOD_ID
        // can find the mod's enchantments and potions.
        Loader.load(KaliaStyle.class, Side.CLIENT);
    }

    @Before
    public void buildWorld() {
        server = new MinecraftServer();
        world = new World(server);
        player = new EntityPlayerMP(world);
        server.func_184103_al().func_72377_c(player);
        // The player stays at the origin, so the mob starts 1.5 blocks away along x. Distances and
        // knockback directions throughout the tests rely on this.
        mob = spawn(new EntityZombie(world), 1.5, 0, 0);
    }

    /**
     * Sets the position before adding the entity to the world, and returns the same object so
     * calls can chain, as in spawn(...).impact(...).
     */
    protected <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.func_70107_b(x, y, z);
        world.func_72838_d(entity);
        return entity;
    }

    protected static Enchantment enchantment(String name) {
        // Resolved from the registry on every call, so it depends on loadMod having run first.
        return ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(KaliaStyle.MOD_ID, name));
    }

    protected static Potion potion(String name) {
        return ForgeRegistries.POTIONS.getValue(new ResourceLocation(KaliaStyle.MOD_ID, name));
    }

    protected static ItemStack enchanted(Item item, String name, int level) {
        ItemStack stack = new ItemStack(item);
        // Enchants a fresh stack. Tests add a second enchantment with the same call on the held
        // stack.
        stack.func_77966_a(enchantment(name), level);
        return stack;
    }

    /** A sword with the enchantment in the main hand. */
    protected static void hold(EntityLivingBase entity, String name, int level) {
        entity.func_184201_a(EntityEquipmentSlot.MAINHAND, enchanted(new ItemSword(), name, level));
    }

    /** A bow with the enchantment in the main hand. */
    protected static void holdBow(EntityLivingBase entity, String name, int level) {
        entity.func_184201_a(EntityEquipmentSlot.MAINHAND, enchanted(new ItemBow(), name, level));
    }

    /** A chestplate with the enchantment, worn. */
    protected static void wear(EntityLivingBase entity, String name, int level) {
        entity.func_184201_a(EntityEquipmentSlot.CHEST, enchanted(new ItemArmor(EntityEquipmentSlot.CHEST), name, level));
    }

    /** A melee hit through the damage pipeline; returns whether it landed. */
    protected static boolean strike(EntityLivingBase attacker, EntityLivingBase target, float amount) {
        // A player attacker gets the player source and any other attacker the general one, with
        // the attacker recorded in both, so handlers can find and measure from it.
        DamageSource source = attacker instanceof EntityPlayer ? DamageSource.func_76365_a((EntityPlayer) attacker) : DamageSource.func_76358_a(attacker);
        return target.func_70097_a(source, amount);
    }

    /** An arrow from the shooter that reaches the target and hits it. */
    protected EntityArrow shootAt(EntityLivingBase shooter, Entity target) {
        // The arrow is placed at the target's own position and impact is called with an entity
        // hit, so the hit resolves before the method returns without any flight ticks.
        EntityArrow arrow = spawn(new EntityArrow(world, shooter), target.field_70165_t, target.field_70163_u, target.field_70161_v);
        arrow.impact(new RayTraceResult(target));
        return arrow;
    }

    /** An arrow from the shooter that lands at a point, hitting no entity. */
    protected EntityArrow shootMiss(EntityLivingBase shooter, double x, double y, double z) {
        EntityArrow arrow = spawn(new EntityArrow(world, shooter), x, y, z);
        // The block result carries the same point the arrow sits on, so a handler that uses either
        // position finds the same landing point.
        arrow.impact(new RayTraceResult(RayTraceResult.Type.BLOCK, new Vec3d(x, y, z)));
        return arrow;
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each step advances the server once. Delays such as the 40 ticks before the first
            // dragon lightning bolt are counted in these steps.
            server.func_71217_p();
        }
    }
}
