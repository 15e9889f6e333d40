/*
 * Exercises the mod's bow enchantments: holdBow puts an enchanted bow in the main hand, and
 * shootAt or shootMiss from ModTest make an arrow hit an entity or land at a point. The tests then
 * assert health, motion, potion effects, lightning in world.field_73007_j and explosions in
 * world.explosions. Miss-triggered enchantments are driven by shootMiss and are also shown to stay
 * silent on hits. The last two tests check that a plain bow, shooterless arrows and a world built
 * without a server leave everything except plain arrow damage unchanged.
 */
package pers.roinflam.kaliastyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import org.junit.Test;

public class BowEnchantmentsTest extends ModTest {
    /**
     * Every bow enchantment name, stacked at level 3 on one bow in the client-world test.
     */
    private static final String[] BOW = {"call_star", "dragon_breath_corruption", "empty_epilepsy_fire", "hard_arrow",
        "hypnotic_arrow", "loretta_big_bow", "loretta_trick", "pyroxene_ice"};

    /** An arrow from the shooter that lands at the point (placed there, as in the game's last tick of flight). */
    private static void assertEffect(EntityLivingBase entity, Potion potion, int duration, int amplifier) {
        PotionEffect effect = entity.func_70660_b(potion);
        assertEquals(duration, effect.func_76459_b());
        assertEquals(amplifier, effect.func_76458_c());
    }

    /**
     * Compares all three coordinates within 1e-4. The call star tests use it to locate a bolt.
     */
    private static void assertAt(Entity entity, double x, double y, double z) {
        assertEquals(x, entity.field_70165_t, 1e-4);
        assertEquals(y, entity.field_70163_u, 1e-4);
        assertEquals(z, entity.field_70161_v, 1e-4);
    }

    @Test
    public void callStarPullsAroundMissThenStrikesWithLightning() {
        holdBow(player, "call_star", 3);
        world.setThundering(true);
        mob.func_70107_b(12.5, 0, 0);
        // The arrow lands 2.5 blocks short of the mob, on the line back to the shooter, so the
        // pull is along −x.
        shootMiss(player, 10, 0, 0);
        // 3 * 0.35 * 2.5 / 7 = 0.375 toward the arrow
        assertEquals(-0.375, mob.field_70159_w, 1e-4);
        tick(19);
        assertTrue(world.field_73007_j.isEmpty());
        tick(1);
        assertEquals(1, world.field_73007_j.size());
        assertAt(world.field_73007_j.get(0), 12.5, 0, 0);
        // The bolt lands on the mob's own position 20 ticks after the miss and takes 7.2 at level
        // 3 in thunder.
        assertEquals(20 - 7.2, mob.func_110143_aJ(), 1e-4);
        // not on the ground: not knocked
        assertEquals(-0.375, mob.field_70159_w, 1e-4);
        assertEquals(0, mob.field_70181_x, 1e-4);
    }

    @Test
    public void callStarDoublesInRainAndKnocksGroundedTargetsUp() {
        holdBow(player, "call_star", 1);
        world.setRaining(true);
        mob.func_70107_b(10.5, 0, 0);
        mob.field_70122_E = true;
        shootMiss(player, 10, 0, 0);
        // Only 0.5 from the arrow and on the ground, the mob gets 0.025 of vertical motion from
        // the pull.
        assertEquals(0.025, mob.field_70181_x, 1e-4);
        tick(20);
        assertEquals(20 - 1.2, mob.func_110143_aJ(), 1e-4);
        // The bolt adds 0.2 upward to a grounded target, on top of 0.0125 left from the pull.
        assertEquals(0.0125 + 0.2, mob.field_70181_x, 1e-4);
    }

    @Test
    public void callStarSparesTheShooterAndStrikesTheArrowWhenAlone() {
        holdBow(player, "call_star", 2);
        mob.func_70107_b(50, 0, 0);
        shootMiss(player, 1, 0, 0);
        // The shooter, 1 block from the landing point, is not pulled.
        assertEquals(0, player.field_70159_w, 0);
        tick(20);
        assertEquals(1, world.field_73007_j.size());
        // With no other entity in range, the bolt strikes the arrow's landing point and does not
        // hurt the shooter.
        assertAt(world.field_73007_j.get(0), 1, 0, 0);
        assertEquals(20, player.func_110143_aJ(), 0);
    }

    @Test
    public void missOnlyEnchantmentsIgnoreArrowsThatHit() {
        holdBow(player, "call_star", 3);
        player.func_184614_ca().func_77966_a(enchantment("dragon_breath_corruption"), 3);
        shootAt(player, mob);
        // Only the arrow's default 2 lands, so neither miss enchantment adds damage.
        assertEquals(18, mob.func_110143_aJ(), 1e-4);
        // only the hit's own knockback, away from the shooter
        assertEquals(0.4, mob.field_70159_w, 1e-4);
        assertTrue(mob.func_70651_bq().isEmpty());
        tick(20);
        assertTrue(world.field_73007_j.isEmpty());
    }

    @Test
    public void dragonBreathCorruptionCorruptsAroundMiss() {
        holdBow(player, "dragon_breath_corruption", 2);
        mob.func_70107_b(12, 0, 0);
        EntityZombie far = spawn(new EntityZombie(world), 15, 0, 0);
        shootMiss(player, 10, 0, 0);
        // The mob, 2 blocks from the landing point, gets 200 ticks at amplifier 1 from level 2.
        // far, 5 away, gets nothing.
        assertEffect(mob, potion("scarlet_corruption"), 200, 1);
        assertTrue(far.func_70651_bq().isEmpty());
        assertTrue(player.func_70651_bq().isEmpty());
    }

    @Test
    public void emptyEpilepsyFireBurnsTargetAndShooterOverSixtyTicks() {
        holdBow(player, "empty_epilepsy_fire", 3);
        mob.setMaxHealth(40);
        shootAt(player, mob);
        Potion burning = potion("epilepsy_fire_burning");
        assertEffect(mob, burning, 65, 0);
        assertEffect(player, burning, 65, 0);
        // After 4 ticks only the arrow's 2 has landed. The burn runs over the next 60 ticks at 0.2
        // a tick on the target (60 × 0.2 = 12).
        tick(4);
        assertEquals(38, mob.func_110143_aJ(), 1e-4);
        tick(60);
        // from the shooter's max health 20: 12 for the target, 2 for the shooter
        assertEquals(26, mob.func_110143_aJ(), 1e-4);
        assertEquals(18, player.func_110143_aJ(), 1e-4);
        // The effect lasted 65 ticks and is over, so health holds.
        tick(5);
        assertEquals(26, mob.func_110143_aJ(), 1e-4);
        assertEquals(18, player.func_110143_aJ(), 1e-4);
    }

    @Test
    public void emptyEpilepsyFireSparesACreativeShooter() {
        holdBow(player, "empty_epilepsy_fire", 3);
        player.setCreative(true);
        shootAt(player, mob);
        tick(64);
        assertNull(player.func_70660_b(potion("epilepsy_fire_burning")));
        assertEquals(20, player.func_110143_aJ(), 0);
    }

    @Test
    public void emptyEpilepsyFireEndsWithARealHitThroughHurtResistance() {
        holdBow(player, "empty_epilepsy_fire", 3);
        mob.func_70606_j(2.6F);
        shootAt(player, mob);
        // 2.6 less the arrow's 2 leaves 0.6, and two ticks of burn at 0.2 bring it to 0.2.
        tick(6);
        assertEquals(0.2, mob.func_110143_aJ(), 1e-4);
        // 0.2 - 0.22 would not stay positive: one 0.22 hit inside the hurt-resistance window
        tick(1);
        assertEquals(0, mob.func_110143_aJ(), 0);
    }

    @Test
    public void hardArrowHitsHarderAndHolderTakesMoreNearOthers() {
        holdBow(player, "hard_arrow", 2);
        EntityArrow arrow = shootAt(player, mob);
        // Level 2 sets the arrow's damage to 2 × 2.6 = 5.2.
        assertEquals(2 * 2.6, arrow.func_70242_d(), 1e-4);
        assertEquals(20 - 5.2, mob.func_110143_aJ(), 1e-4);
        strike(mob, player, 5);
        // While holding the bow, a hit of 5 from the nearby mob lands as 5 × 2.6 = 13.
        assertEquals(20 - 13, player.func_110143_aJ(), 1e-4);
        // knockback 0.4 * 2.5 away from the mob
        assertEquals(-1.0, player.field_70159_w, 1e-4);
    }

    @Test
    public void hardArrowHolderTakesPlainDamageFromEnvironmentOrWhenAlone() {
        holdBow(player, "hard_arrow", 2);
        player.func_70097_a(new DamageSource("fall"), 4);
        assertEquals(16, player.func_110143_aJ(), 1e-4);
        player.field_70172_ad = 0;
        mob.func_70107_b(20, 0, 0);
        // With the mob moved 20 blocks away, its hit of 4 lands plain and knocks back only 0.4.
        strike(mob, player, 4);
        assertEquals(12, player.func_110143_aJ(), 1e-4);
        assertEquals(-0.4, player.field_70159_w, 1e-4);
    }

    @Test
    public void hypnoticArrowPutsFifteenPercentToSleepAfterFiveTicks() {
        holdBow(player, "hypnotic_arrow", 5);
        Potion sleeping = potion("sleeping");
        int asleep = 0;
        for (int i = 0; i < 4000; i++) {
            // Each trial starts again at full health, so 4000 arrows of 2 never kill the mob.
            mob.field_70172_ad = 0;
            mob.func_70606_j(20);
            shootAt(player, mob);
            tick(4);
            assertFalse(mob.func_70644_a(sleeping));
            tick(1);
            if (mob.func_70644_a(sleeping)) {
                // Level 5 gives 300 ticks at amplifier 4.
                assertEffect(mob, sleeping, 300, 4);
                // Removing the effect lets the next trial detect a fresh one.
                mob.func_184589_d(sleeping);
                asleep++;
            }
        }
        // 600 expected; the bounds are over 6 standard deviations away
        assertTrue("asleep " + asleep, asleep > 450 && asleep < 750);
    }

    @Test
    public void arrowEnchantmentsIgnoreMeleeHits() {
        holdBow(player, "hypnotic_arrow", 5);
        player.func_184614_ca().func_77966_a(enchantment("pyroxene_ice"), 3);
        for (int i = 0; i < 150; i++) {
            mob.field_70172_ad = 0;
            // The 150 melee hits carry both arrow enchantments, yet no effect appears.
            strike(player, mob, 0.1F);
        }
        tick(5);
        assertTrue(mob.func_70651_bq().isEmpty());
    }

    @Test
    public void lorettaBigBowRaisesArrowAndExplodesWhereItLands() {
        holdBow(player, "loretta_big_bow", 1);
        shootAt(player, mob);
        // The arrow's damage is raised from 2 to 3, and the explosion of size 2 is centred on the
        // mob at (1.5, 0, 0).
        assertEquals(17, mob.func_110143_aJ(), 1e-4);
        assertEquals(1, world.explosions.size());
        Explosion explosion = world.explosions.get(0);
        assertEquals(2, explosion.size, 0);
        assertSame(player, explosion.exploder);
        assertEquals(1.5, explosion.x, 1e-4);
        assertEquals(0, explosion.y, 1e-4);
        assertEquals(0, explosion.z, 1e-4);
    }

    @Test
    public void lorettaTrickLowersArrowAndScattersFourExplosions() {
        holdBow(player, "loretta_trick", 1);
        shootAt(player, mob);
        // The arrow's damage is lowered to 1.5.
        assertEquals(18.5, mob.func_110143_aJ(), 1e-4);
        tick(1);
        // The first explosion comes after 1 tick, the fourth by tick 16, and no more follow.
        assertEquals(1, world.explosions.size());
        tick(15);
        assertEquals(4, world.explosions.size());
        tick(10);
        assertEquals(4, world.explosions.size());
        for (Explosion explosion : world.explosions) {
            assertEquals(3, explosion.size, 0);
            assertSame(player, explosion.exploder);
            assertEquals(0, explosion.y, 1e-4);
            // Each offset is measured from the corner 2.5 blocks below the mob on x and z. It must
            // lie between 0 and 5 and be a whole number, which places every explosion on a
            // whole-block grid within 2.5 of the mob.
            for (double offset : new double[] {explosion.x - 1.5 + 2.5, explosion.z + 2.5}) {
                assertTrue(offset >= 0 && offset <= 5);
                assertEquals(Math.rint(offset), offset, 1e-4);
            }
        }
    }

    @Test
    public void burningArrowsMakeLorettaExplosionsStronger() {
        holdBow(player, "loretta_big_bow", 1);
        EntityArrow arrow = spawn(new EntityArrow(world, player), 0, 1.5, 0);
        arrow.func_70015_d(5);
        arrow.impact(new RayTraceResult(mob));
        // A burning arrow makes the big bow explosion size 3 instead of 2.
        assertEquals(3, world.explosions.get(0).size, 0);
        holdBow(player, "loretta_trick", 1);
        mob.field_70172_ad = 0;
        arrow = spawn(new EntityArrow(world, player), 0, 1.5, 0);
        arrow.func_70015_d(5);
        arrow.impact(new RayTraceResult(mob));
        tick(16);
        assertEquals(5, world.explosions.size());
        // The first entry is the big bow explosion. The four trick explosions that follow are size
        // 4 instead of 3.
        for (Explosion explosion : world.explosions.subList(1, 5)) {
            assertEquals(4, explosion.size, 0);
        }
    }

    @Test
    public void pyroxeneIceTurnsArrowMagicAndFrostbites() {
        holdBow(player, "pyroxene_ice", 3);
        // ancestral_spirit_horn halves magic damage: the arrow's 2 lands as 1
        wear(mob, "ancestral_spirit_horn", 1);
        shootAt(player, mob);
        // Level 3 also gives frostbite for 200 ticks at amplifier 2.
        assertEquals(19, mob.func_110143_aJ(), 1e-4);
        assertEffect(mob, potion("frostbite"), 200, 2);
    }

    @Test
    public void arrowsFromAPlainBowOrNoShooterOnlyDealTheirDamage() {
        player.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(new ItemBow()));
        shootAt(player, mob);
        shootMiss(player, 1.5, 0, 0);
        mob.field_70172_ad = 0;
        spawn(new EntityArrow(world), 0, 1.5, 0).impact(new RayTraceResult(mob));
        spawn(new EntityArrow(world), 1.5, 0, 0).impact(new RayTraceResult(RayTraceResult.Type.BLOCK, new Vec3d(1.5, 0, 0)));
        assertTrue(mob.func_70651_bq().isEmpty());
        assertTrue(player.func_70651_bq().isEmpty());
        tick(25);
        // Only the two hitting arrows deal their default 2 each: 20 − 4 = 16.
        assertEquals(16, mob.func_110143_aJ(), 1e-4);
        assertEquals(20, player.func_110143_aJ(), 0);
        assertTrue(world.explosions.isEmpty());
        assertTrue(world.field_73007_j.isEmpty());
    }

    @Test
    public void clientWorldArrowsChangeNothing() {
        World client = new World(null);
        EntityPlayerMP shooter = new EntityPlayerMP(client);
        EntityZombie target = new EntityZombie(client);
        target.func_70107_b(1.5, 0, 0);
        client.func_72838_d(shooter);
        client.func_72838_d(target);
        ItemStack bow = new ItemStack(new ItemBow());
        for (String name : BOW) {
            bow.func_77966_a(enchantment(name), 3);
        }
        shooter.func_184201_a(EntityEquipmentSlot.MAINHAND, bow);
        EntityArrow hit = new EntityArrow(client, shooter);
        hit.impact(new RayTraceResult(target));
        EntityArrow miss = new EntityArrow(client, shooter);
        miss.func_70107_b(1.5, 0, 0);
        miss.impact(new RayTraceResult(RayTraceResult.Type.BLOCK, new Vec3d(1.5, 0, 0)));
        tick(25);
        // The damage stays at the default 2, whereas hard_arrow on a server world raises it to a
        // multiple of 2.6.
        assertEquals(2, hit.func_70242_d(), 0);
        assertEquals(2, miss.func_70242_d(), 0);
        assertTrue(target.func_70651_bq().isEmpty());
        assertTrue(shooter.func_70651_bq().isEmpty());
        assertEquals(0, target.field_70159_w, 0);
        assertTrue(client.explosions.isEmpty());
        assertTrue(client.field_73007_j.isEmpty());
    }
}
