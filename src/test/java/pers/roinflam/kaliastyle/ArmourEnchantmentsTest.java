/*
 * Exercises the mod's armour enchantments in the fresh world that ModTest builds for each test,
 * with the player at the origin and a zombie 1.5 blocks away. Each test equips enchanted armour
 * through one of the two wear overloads and deals damage through strike, shoot or direct calls. It
 * then advances the server with tick and asserts health, the bolt count in world.field_73007_j,
 * motion or potion effects. Chance-based effects are retried in bounded loops, and each bound is
 * chosen so that a spurious failure is practically impossible.
 */
package pers.roinflam.kaliastyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import org.junit.Test;

public class ArmourEnchantmentsTest extends ModTest {
    /**
     * Overload of ModTest's chest-only wear that takes any slot, so two pieces can sum their
     * levels on one entity, as the horn, exclude and long tail cat tests do.
     */
    private static void wear(EntityLivingBase entity, EntityEquipmentSlot slot, String name, int level) {
        entity.func_184201_a(slot, enchanted(new ItemArmor(slot), name, level));
    }

    /**
     * Built fresh on each call. The horn test shows a 16 from this source landing as 8, so the
     * enchantments treat it as magic damage.
     */
    private static DamageSource magic() {
        return new DamageSource("magic").func_82726_p();
    }

    private static float health(EntityLivingBase entity) {
        return entity.func_110143_aJ();
    }

    /**
     * Counts every entry in world.field_73007_j, which the tests read as a running total of bolts,
     * for example 15 after one death at level 1.
     */
    private int bolts() {
        return world.field_73007_j.size();
    }

    private void shoot(EntityLivingBase shooter, EntityLivingBase target, double damage) {
        // The arrow starts at the shooter's x and z at height 1.5, so when the mob at x 1.5
        // shoots, a bolt sent back to the shooter lands at x 1.5.
        EntityArrow arrow = spawn(new EntityArrow(world, shooter), shooter.field_70165_t, 1.5, shooter.field_70161_v);
        arrow.func_70239_b(damage);
        // impact is called directly instead of flying the arrow, so the hit and any on-hit trigger
        // happen before shoot returns.
        arrow.impact(new RayTraceResult(target));
    }

    @Test
    public void ancestralSpiritHornHalvesMagicDamageAndHealsTenPercentPerLevel() {
        wear(player, "ancestral_spirit_horn", 1);
        wear(player, EntityEquipmentSlot.LEGS, "ancestral_spirit_horn", 2);
        // Chest level 1 and legs level 2 sum to 3. The 16 lands halved as 8, leaving 12 of 20.
        assertTrue(player.func_70097_a(magic(), 16));
        assertEquals(12, health(player), 1e-4);
        // Nothing heals before the tenth tick, because the heal runs once every 10 ticks.
        tick(9);
        assertEquals(12, health(player), 1e-4);
        tick(1);
        // Both handlers are LOW, so the heal reads the halved 8 or the full 16: at level 3 that is
        // 0.12 or 0.24 a run.
        float perRun = health(player) - 12;
        assertTrue(perRun + "", Math.abs(perRun - 0.12F) < 1e-4 || Math.abs(perRun - 0.24F) < 1e-4);
        // Two hundred ticks in all give 20 runs. At 0.5 % per level per run, level 3 heals 20 ×
        // 1.5 % = 30 % of the damage, or 2.4 if it read 8.
        tick(190);
        assertEquals(12 + 20 * perRun, health(player), 1e-3);
        // Fifty more ticks add nothing, so the heal stops after its 20 runs.
        tick(50);
        assertEquals(12 + 20 * perRun, health(player), 1e-3);
    }

    @Test
    public void ancestralSpiritHornIgnoresOtherDamage() {
        wear(player, "ancestral_spirit_horn", 3);
        // The melee hit of 8 lands in full (20 − 8 = 12) and starts no heal, unlike the magic hit
        // above.
        strike(mob, player, 8);
        assertEquals(12, health(player), 1e-4);
        tick(200);
        assertEquals(12, health(player), 1e-4);
    }

    @Test
    public void ancientDragonLightningStrikesTheLoneNeighbourFifteenTimesPerLevel() {
        wear(player, "ancient_dragon_lightning", 1);
        // The 20-damage hit kills the 20-health wearer, which starts the strikes on the only other
        // entity, the mob.
        strike(mob, player, 20);
        assertEquals(0, health(player), 0);
        // The first bolt comes 40 ticks after the death.
        tick(39);
        assertEquals(0, bolts());
        tick(1);
        assertEquals(1, bolts());
        Entity bolt = world.field_73007_j.get(0);
        assertEquals(1.5, bolt.field_70165_t, 1e-4);
        assertEquals(0, bolt.field_70161_v, 1e-4);
        // 20 * 0.05 + 20 * 0.005 in clear weather
        assertEquals(18.9, health(mob), 1e-4);
        // Bolts then fall every 5 ticks. Each one takes 5 % of current health plus 0.5 % of max
        // health, so the second leaves 18.9 × 0.95 − 0.1.
        tick(5);
        assertEquals(2, bolts());
        assertEquals(18.9 * 0.95 - 0.1, health(mob), 1e-4);
        // a thunderstorm, which is also rain, quadruples the max-health term
        world.setThundering(true);
        tick(5);
        assertEquals((18.9 * 0.95 - 0.1) * 0.95 - 0.4, health(mob), 1e-4);
        tick(195);
        // Level 1 stops at 15 bolts, falling on ticks 40 to 110 after the death. The remaining
        // ticks show that no 16th follows.
        assertEquals(15, bolts());
    }

    @Test
    public void ancientDragonLightningWaitsEighteenHundredTicksPerWearer() {
        wear(player, "ancient_dragon_lightning", 1);
        strike(mob, player, 20);
        // Deaths undone by the host (as another mod would): later deaths in the cooldown do nothing.
        player.func_70606_j(20);
        tick(1799);
        assertEquals(15, bolts());
        // This second death comes 1799 ticks after the first, one short of the 1800-tick cooldown,
        // so no new run starts.
        strike(mob, player, 20);
        player.func_70606_j(20);
        // The cooldown ends on the 1800th tick after the first death.
        tick(100);
        assertEquals(15, bolts());
        player.field_70172_ad = 0;
        // This death is 1899 ticks after the first, past the cooldown, so a fresh run of 15 bolts
        // brings the total to 30.
        strike(mob, player, 20);
        player.func_70606_j(20);
        tick(200);
        assertEquals(30, bolts());
    }

    @Test
    public void calamityMultipliesDamageByTwoAndAHalf() {
        wear(player, "calamity", 1);
        player.setMaxHealth(30);
        strike(mob, player, 8);
        // The hit of 8 becomes 8 × 2.5 = 20. Raising max health to 30 first leaves a measurable
        // 10.
        assertEquals(10, health(player), 1e-4);
    }

    @Test
    public void calamityDrawsNearbyMobsToAWearerOrHolder() {
        wear(player, "calamity", 1);
        // 2 % a tick times 25 % for a mob without target: 10000 ticks leave odds of e^-50.
        for (int i = 0; i < 10000 && mob.func_70638_az() != player; i++) {
            tick(1);
        }
        assertSame(player, mob.func_70638_az());
        // Held only: no extra damage, but a mob chasing another entity is drawn (50 %).
        player.func_184201_a(EntityEquipmentSlot.CHEST, ItemStack.field_190927_a);
        // The chestplate moves from the chest slot to the main hand, so the wearer's bonus no
        // longer applies but the mob-drawing pull still does.
        player.func_184201_a(EntityEquipmentSlot.MAINHAND, enchanted(new ItemArmor(EntityEquipmentSlot.CHEST), "calamity", 1));
        player.field_70172_ad = 0;
        strike(mob, player, 4);
        // Held only, the 4 lands unmultiplied: 20 − 4 = 16.
        assertEquals(16, health(player), 1e-4);
        EntityZombie other = spawn(new EntityZombie(world), 3, 0, 0);
        mob.func_70624_b(other);
        for (int i = 0; i < 10000 && mob.func_70638_az() != player; i++) {
            tick(1);
        }
        assertSame(player, mob.func_70638_az());
    }

    @Test
    public void excludeKnocksBackEveryoneWithinFiveBlocksPlusThreeQuartersPerLevel() {
        wear(player, "exclude", 1);
        EntityZombie near = spawn(new EntityZombie(world), 0, 0, 4);
        EntityZombie far = spawn(new EntityZombie(world), 0, 0, 7);
        strike(mob, player, 1);
        // Each entity in range gets 0.5 along the axis pointing away from the wearer at the
        // origin: x for the mob at x 1.5, and z for near at z 4.
        assertEquals(0.5, mob.field_70159_w, 1e-4);
        assertEquals(0.5, near.field_70179_y, 1e-4);
        // far at z 7 lies outside level 1's reach of 5.75 blocks.
        assertEquals(0, far.field_70179_y, 0);
        // Levels 1 + 2 give 6.5 blocks.
        wear(player, EntityEquipmentSlot.HEAD, "exclude", 2);
        strike(mob, player, 1);
        assertEquals(0.5, far.field_70179_y, 1e-4);
    }

    @Test
    public void excludeNeedsALivingAttackerOnAServerWorld() {
        wear(player, "exclude", 3);
        // A fall source has no attacker, so the mob beside the wearer is not pushed.
        player.func_70097_a(new DamageSource("fall"), 1);
        assertEquals(0, mob.field_70159_w, 0);
        // A world built with a null server acts as the client side. There the strike is expected
        // not to land and to push nothing.
        World client = new World(null);
        EntityPlayerMP remote = new EntityPlayerMP(client);
        wear(remote, "exclude", 3);
        EntityZombie zombie = new EntityZombie(client);
        zombie.func_70107_b(1.5, 0, 0);
        client.func_72838_d(remote);
        client.func_72838_d(zombie);
        assertFalse(strike(zombie, remote, 1));
        assertEquals(0, zombie.field_70159_w, 0);
    }

    @Test
    public void freezingEarthquakeLaunchesAndFrostbitesGroundedNeighbours() {
        wear(player, "freezing_earthquake", 2);
        mob.field_70122_E = true;
        // This zombie is not marked as on the ground, so it is in range but must be spared.
        EntityZombie flying = spawn(new EntityZombie(world), -1.5, 0, 0);
        // A hit of 5 reaches a quarter of the 20 max health. Level 2 then gives 0.7 upward and
        // frostbite for 200 ticks at amplifier 1.
        strike(mob, player, 5);
        assertEquals(0.7, mob.field_70181_x, 1e-4);
        PotionEffect frostbite = mob.func_70660_b(potion("frostbite"));
        assertEquals(200, frostbite.func_76459_b());
        assertEquals(1, frostbite.func_76458_c());
        assertEquals(0, flying.field_70181_x, 0);
        assertNull(flying.func_70660_b(potion("frostbite")));
    }

    @Test
    public void freezingEarthquakeNeedsAQuarterOfMaxHealthFromALivingAttacker() {
        wear(player, "freezing_earthquake", 1);
        mob.field_70122_E = true;
        // A hit of 4.9 falls just short of the quarter of 20, and the magic hit that follows has
        // no living attacker, so neither one triggers.
        strike(mob, player, 4.9F);
        player.field_70172_ad = 0;
        player.func_70097_a(magic(), 10);
        assertEquals(0, mob.field_70181_x, 0);
        assertNull(mob.func_70660_b(potion("frostbite")));
    }

    private void attackWearerOfHealingByFire(boolean burning) {
        for (EntityEquipmentSlot slot : new EntityEquipmentSlot[] {EntityEquipmentSlot.FEET, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.HEAD}) {
            // The same enchantment at level 5 on all four slots adds up to 20.
            wear(player, slot, "healing_by_fire", 5);
        }
        if (burning) {
            // Only in the burning case is the wearer set on fire, which is the condition the two
            // tests compare.
            player.func_70015_d(10);
        }
        player.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 1000));
        player.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 1000));
        // Four pieces at 5 give 50 % an attack: 100 attacks leave odds of 2^-100.
        for (int i = 0; i < 100; i++) {
            // Zero-damage strikes are enough for the roll, so the wearer survives all 100 attacks.
            strike(mob, player, 0);
        }
    }

    @Test
    public void healingByFireShedsAHarmfulEffectWhileBurning() {
        attackWearerOfHealingByFire(true);
        // The effect added first is the one shed as harmful, while the one added second must
        // remain.
        assertFalse(player.func_70644_a(MobEffects.field_76421_d));
        assertTrue(player.func_70644_a(MobEffects.field_76424_c));
    }

    @Test
    public void healingByFireDoesNothingWithoutFire() {
        attackWearerOfHealingByFire(false);
        assertTrue(player.func_70644_a(MobEffects.field_76421_d));
    }

    @Test
    public void longTailCatCancelsFallsBelowHalfMaxHealthPlusAQuarterPerLevel() {
        wear(player, EntityEquipmentSlot.CHEST, "long_tail_cat", 1);
        wear(player, EntityEquipmentSlot.FEET, "long_tail_cat", 2);
        // Total 3 with 20 max health: 10 + 10 = 20.
        assertFalse(player.func_70097_a(new DamageSource("fall"), 19.9F));
        assertEquals(20, health(player), 0);
        assertTrue(player.func_70097_a(new DamageSource("fall"), 20));
        assertEquals(0, health(player), 0);
    }

    @Test
    public void longTailCatLetsOtherDamageThrough() {
        wear(player, "long_tail_cat", 3);
        // A melee hit of 5 lands in full at level 3, so the cancel applies only to falls.
        assertTrue(strike(mob, player, 5));
        assertEquals(15, health(player), 1e-4);
    }

    /** Has the mob target the wearer up to 2000 times: at 2.5 % a try the odds of no turn are below 1e-21. */
    private static boolean turnsAway(EntityMob attacker, EntityLivingBase wearer) {
        for (int i = 0; i < 2000; i++) {
            attacker.func_70624_b(wearer);
            if (attacker.func_70638_az() != wearer) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void moonOfNoxturaTurnsATargetingMobOnAMobOfAnotherClassAtNight() {
        world.setDaytime(false);
        wear(player, "moon_of_noxtura", 1);
        // The anonymous subclass gives a mob of a different class from the zombie, 1 block from
        // it.
        EntityMob other = spawn(new EntityMob(world) {
        }, 2.5, 0, 0);
        assertTrue(turnsAway(mob, player));
        assertSame(other, mob.func_70638_az());
    }

    @Test
    public void moonOfNoxturaNeedsNightAndAnotherClassWithinTheMobsReach() {
        wear(player, "moon_of_noxtura", 1);
        EntityMob other = spawn(new EntityMob(world) {
        }, 2.5, 0, 0);
        // By day, 2000 tries give no turn.
        assertFalse(turnsAway(mob, player));
        world.setDaytime(false);
        // other moves to x 5, 3.5 blocks from the mob and out of its reach. The zombie added at
        // 2.5 is in reach but shares the mob's class, so neither case allows a turn.
        other.func_70107_b(5, 0, 0);
        spawn(new EntityZombie(world), 2.5, 0, 0);
        assertFalse(turnsAway(mob, player));
    }

    @Test
    public void preciseLightningStrikesTheShooterOncePerLevel() {
        wear(player, "precise_lightning", 2);
        shoot(mob, player, 10);
        // The arrow's 10 lands on the player: 20 − 10 = 10.
        assertEquals(10, health(player), 1e-4);
        tick(4);
        assertEquals(0, bolts());
        tick(1);
        assertEquals(1, bolts());
        assertEquals(1.5, world.field_73007_j.get(0).field_70165_t, 1e-4);
        // After 5 ticks the first bolt strikes at the shooter's x and takes 3 from the mob.
        assertEquals(17, health(mob), 1e-4);
        tick(5);
        assertEquals(14, health(mob), 1e-4);
        // The second bolt came 5 ticks after the first. Level 2 allows only 2 bolts, so the count
        // and health stay put.
        tick(20);
        assertEquals(2, bolts());
        assertEquals(14, health(mob), 1e-4);
    }

    @Test
    public void preciseLightningNeedsAShotFromALivingShooterAndDoublesInRain() {
        wear(player, "precise_lightning", 1);
        strike(mob, player, 2);
        player.field_70172_ad = 0;
        spawn(new EntityArrow(world), 5, 1.5, 0).impact(new RayTraceResult(player));
        // Two from the melee strike and 2 from the shooterless arrow's default damage. Neither one
        // brings a bolt.
        assertEquals(16, health(player), 1e-4);
        tick(20);
        assertEquals(0, bolts());
        world.setRaining(true);
        shoot(mob, player, 10);
        tick(5);
        // In rain, level 1's bolt takes 6, double the 3 seen in the dry test.
        assertEquals(14, health(mob), 1e-4);
    }

    @Test
    public void regressivePrincipleClearsEveryEffectWithinTwoBlocksPerLevel() {
        wear(player, "regressive_principle", 1);
        EntityZombie far = spawn(new EntityZombie(world), 3, 0, 0);
        for (EntityLivingBase entity : new EntityLivingBase[] {player, mob, far}) {
            entity.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 100000));
        }
        mob.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 100000));
        // 5 % a tick: 600 ticks leave odds below 1e-13.
        for (int i = 0; i < 600 && !mob.func_70651_bq().isEmpty(); i++) {
            tick(1);
        }
        assertTrue(mob.func_70651_bq().isEmpty());
        assertTrue(player.func_70651_bq().isEmpty());
        // far is 3 blocks from the wearer, beyond level 1's 2 blocks, so its effect stays. The mob
        // at 1.5 and the wearer itself are cleared.
        assertTrue(far.func_70644_a(MobEffects.field_76421_d));
    }

    @Test
    public void toppsStandCancelsMagicAttacksOnItsWearer() {
        wear(player, "topps_stand", 1);
        // The magic hit is cancelled (false, health 20), while the melee hit of 5 still lands.
        assertFalse(player.func_70097_a(magic(), 5));
        assertEquals(20, health(player), 0);
        assertTrue(strike(mob, player, 5));
        assertEquals(15, health(player), 1e-4);
    }

    @Test
    public void toppsStandAlsoGuardsAroundTheAttacker() {
        mob.func_70107_b(10, 0, 0);
        // The wearer stands 5 blocks from the attacker and 15 from the target.
        wear(spawn(new EntityZombie(world), 15, 0, 0), "topps_stand", 1);
        // A magic hit with no attacker lands, because nothing enchanted is near the player.
        assertTrue(player.func_70097_a(magic(), 5));
        player.field_70172_ad = 0;
        // The same magic hit, now sourced from the mob, is cancelled because the wearer is near
        // the attacker. Health stays at 15.
        assertFalse(player.func_70097_a(DamageSource.func_76358_a(mob).func_82726_p(), 5));
        assertEquals(15, health(player), 1e-4);
    }
}
