/*
 * Checks enchantments from the recollect group through their effect on health, potions, food and
 * entity state. Each test equips the shared player and mob fixtures inherited from ModTest with
 * hold or wear, then deals damage directly, via strike, or with a custom source. It advances the
 * world with tick and compares the outcome with hand-worked figures. Consecutive hits on the same
 * target clear field_70172_ad first, so the second hit is not absorbed by the hurt-resistance the
 * first one set.
 */
package pers.roinflam.kaliastyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import org.junit.Test;

public class RecollectEnchantmentsTest extends ModTest {
    /**
     * Float tolerance for single-step results; tests that sum a drain over many runs loosen it to
     * 1e-3 so rounding doesn't fail them.
     */
    private static final float D = 1e-4F;

    /**
     * Builds a fresh source named "magic" on each call, so the flag set by func_82726_p never
     * leaks into a shared static source.
     */
    private static DamageSource magic() {
        return new DamageSource("magic").func_82726_p();
    }

    /**
     * Reads current health, so assertions can compare it directly with the worked numbers.
     */
    private static float health(EntityLivingBase entity) {
        return entity.func_110143_aJ();
    }

    @Test
    public void ancestralSpiritsQuartersMagicAndHealsTenthOfTheGapOver200Ticks() {
        wear(player, "ancestral_spirits", 1);
        player.setMaxHealth(40);
        player.func_70606_j(20);
        // The true result shows the hit was not cancelled, only shrunk: 8 quartered is 2, taking
        // 20 to 18.
        assertTrue(player.func_70097_a(magic(), 8));
        assertEquals(18, health(player), D);
        // gap 20 at the hit: 0.1 every 10 ticks, 20 times
        tick(199);
        // 19 of the 20 heals have run by tick 199: 18 + 1.9.
        assertEquals(19.9F, health(player), D);
        tick(1);
        // The 20th heal lands on tick 200 and ends the regeneration at a total of 2, a tenth of
        // the gap 20.
        assertEquals(20, health(player), D);
        tick(100);
        // No heal after the 200 ticks, so the regeneration does not restart or repeat.
        assertEquals(20, health(player), D);
        // Cleared so the next strike is not lost to the hurt-resistance left by the magic hit.
        player.field_70172_ad = 0;
        strike(mob, player, 4);
        // A plain hit of 4 arrives in full, so the quartering only applies to magic.
        assertEquals(16, health(player), D);
    }

    @Test
    public void badOmenMarksThenTakesHalfOfEachHitStraightFromHealth() {
        hold(player, "bad_omen", 1);
        // the wearer quarters magic, which shows how much the hit event still carries
        wear(mob, "ancestral_spirits", 1);
        // 30.5 leaves 0.5 of room for the quartered first hit to bring health to a round 30.
        mob.setMaxHealth(30.5F);
        // the first hit only marks: 2 quartered
        assertTrue(mob.func_70097_a(DamageSource.func_76365_a(player).func_82726_p(), 2));
        assertEquals(30, health(mob), D);
        // The mark is a 200-tick potion; only a target carrying it has half of the next hit taken
        // straight from health.
        assertEquals(200, mob.func_70660_b(potion("bad_omen")).func_76459_b());
        mob.field_70172_ad = 0;
        // 10 on 30: 5 straight off, the event's 5 quartered
        assertTrue(mob.func_70097_a(DamageSource.func_76365_a(player).func_82726_p(), 10));
        // 30 - 5 - 1.25 = 23.75.
        assertEquals(23.75F, health(mob), D);
        // half of 60 is more than is left: the host's own death check ends it once, so the
        // target's living_corpse still undoes that first death
        wear(mob, "living_corpse", 1);
        mob.field_70172_ad = 0;
        assertTrue(strike(player, mob, 60));
        // Back to the full 30.5, showing living_corpse restored the mob after the single death.
        assertEquals(30.5F, health(mob), D);
    }

    @Test
    public void blasphemyKillHealsTenthOfVictimMaxAndFeedsTwoCappedAtTwenty() {
        hold(player, "blasphemy", 1);
        player.func_70606_j(10);
        // Food at 19 so the +2 reaches 21 and the cap of 20 shows.
        player.func_71024_bL().func_75114_a(19);
        strike(player, mob, 20);
        assertEquals(0, health(mob), D);
        // Health 10 + a tenth of the victim's max 20 = 12.
        assertEquals(12, health(player), D);
        assertEquals(20, player.func_71024_bL().func_75116_a());
    }

    @Test
    public void bloodEveryThirdHitTakesEightPercentAndHealsCappedAtTwelvePercent() {
        hold(player, "blood", 1);
        player.func_70606_j(12);
        mob.setMaxHealth(52);
        strike(player, mob, 1);
        mob.field_70172_ad = 0;
        strike(player, mob, 1);
        // The first two hits are plain: 52 - 1 - 1 = 50, and the player gains nothing.
        assertEquals(50, health(mob), D);
        assertEquals(12, health(player), D);
        mob.field_70172_ad = 0;
        // 50 loses 4; heal min(4, 2.4); hit 1 + 20 % of the gap 5.6 left after healing
        strike(player, mob, 1);
        // 12 + min(4, 12 % of max 20 = 2.4) = 14.4.
        assertEquals(14.4F, health(player), D);
        // The mob loses the 4 taken plus the raised hit 1 + 0.2 * 5.6 = 2.12, leaving 43.88.
        assertEquals(50 - 4 - 2.12F, health(mob), D);
        mob.field_70172_ad = 0;
        strike(player, mob, 1);
        // A fourth hit is plain again (43.88 - 1), so the count restarts after each third hit.
        assertEquals(42.88F, health(mob), D);
    }

    @Test
    public void brokenStarHealthyAttackerTimesOneAndHalfWoundedHolderQuarter() {
        hold(player, "broken_star", 1);
        hold(mob, "broken_star", 1);
        mob.func_70606_j(10);
        // exactly half meets the holder check: 10 -> 15 -> 3.75
        strike(player, mob, 10);
        // 20 - 3.75 = 6.25 on a mob at 10.
        assertEquals(6.25F, health(mob), D);
    }

    @Test
    public void brokenStarThresholdsAtHalfHealth() {
        hold(player, "broken_star", 1);
        player.func_70606_j(10);
        strike(player, mob, 10);
        // At exactly half health the attacker still gets the bonus: 10 becomes 15, so 20 becomes
        // 5.
        assertEquals(5, health(mob), D);
        player.func_70606_j(9.9F);
        // A fresh target at full health, so this hit has no hurt-resistance to wait for.
        EntityZombie other = spawn(new EntityZombie(world), 2, 0, 0);
        strike(player, other, 10);
        // At 9.9, just under half, the attacker bonus is gone: 20 - 10.
        assertEquals(10, health(other), D);
        hold(mob, "broken_star", 1);
        // Emptying the main hand drops the player's own broken_star, so only the holder rule on
        // the mob can apply.
        player.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
        mob.func_70606_j(10.5F);
        mob.field_70172_ad = 0;
        strike(player, mob, 4);
        // 10.5 is above half of 20, so the holder takes the full 4: 10.5 - 4 = 6.5.
        assertEquals(6.5F, health(mob), D);
    }

    @Test
    public void darkAbandonedChildStealsGoodEffectSoftensAndRegeneratesAtNight() {
        world.setDaytime(false);
        hold(player, "dark_abandoned_child", 1);
        player.func_70606_j(10);
        // only the good one of two effects is ever taken
        for (int i = 0; i < 32; i++) {
            EntityZombie victim = spawn(new EntityZombie(world), 1, 0, 0);
            victim.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 300, 1));
            victim.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 300, 0));
            strike(player, victim, 2);
            assertNull(victim.func_70660_b(MobEffects.field_76424_c));
            assertNotNull(victim.func_70660_b(MobEffects.field_76421_d));
        }
        // The stolen effect keeps the victim's amplifier of 1 on the player.
        assertEquals(1, player.func_70660_b(MobEffects.field_76424_c).func_76458_c());
        assertNull(player.func_70660_b(MobEffects.field_76421_d));
        strike(mob, player, 10);
        // A hit of 10 on health 10 leaves 1, so the night softening removed 1 of it.
        assertEquals(1, health(player), D);
        // 1.5 % of 20 every 20 ticks
        tick(20);
        // 1.5 % of max 20 is 0.3 per 20 ticks: 1 + 0.3.
        assertEquals(1.3F, health(player), D);
    }

    @Test
    public void darkAbandonedChildDoesNothingByDayNorOnClientWorld() {
        hold(player, "dark_abandoned_child", 1);
        player.func_70606_j(10);
        strike(mob, player, 4);
        tick(20);
        // By day the hit of 4 arrives in full and 20 ticks bring no regeneration.
        assertEquals(6, health(player), D);
        // A World built with a null server stands for the client side; the strike there returns
        // false, and no effect moves from the zombie to the player.
        EntityZombie ghost = new EntityZombie(new World(null));
        ghost.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 300, 0));
        assertFalse(strike(player, ghost, 2));
        assertNull(player.func_70660_b(MobEffects.field_76424_c));
        assertNotNull(ghost.func_70660_b(MobEffects.field_76424_c));
    }

    @Test
    public void doomedDeathDoomsAndDrainsOverHundredRuns() {
        hold(player, "doomed_death", 1);
        mob.setMaxHealth(30);
        strike(player, mob, 10);
        // The burning effect runs 105 ticks and the doom mark 200.
        assertEquals(105, mob.func_70660_b(potion("doomed_death_burning")).func_76459_b());
        assertEquals(200, mob.func_70660_b(potion("doomed_death")).func_76459_b());
        tick(4);
        // The first 4 ticks bring no drain.
        assertEquals(20, health(mob), D);
        // (10 * 0.5 + 20 * 0.05) / 100 * (0.3 + 0.7 / 50)
        tick(1);
        // (5 + 1) / 100 * 0.314 = 0.01884 taken on the fifth tick.
        assertEquals(19.98116F, health(mob), D);
        tick(100);
        // After 100 more ticks the drain has taken about 5.894 in all.
        assertEquals(14.105907F, health(mob), 1e-3F);
        tick(50);
        // The drain has ended: 50 more ticks change nothing.
        assertEquals(14.105907F, health(mob), 1e-3F);
    }

    @Test
    public void doomedDeathEndsWithKillingHitWhenHealthRunsOut() {
        hold(player, "doomed_death", 1);
        strike(player, mob, 19);
        // The mob survives the strike of 19 with 1 health.
        assertEquals(1, health(mob), D);
        tick(100);
        assertEquals(0, health(mob), D);
        // The last drain kills instead of leaving the mob at zero health, and it sets the removal
        // flag field_70128_L.
        assertTrue(mob.field_70128_L);
    }

    @Test
    public void giantFlameCutsReflectsWhileBurningAndTurnsFireIntoHealing() {
        wear(player, "giant_flame", 1);
        // Sets the wearer burning for 10, so the reflection branch is live.
        player.func_70015_d(10);
        // at 20/20 the cut is 25 %: 10 -> 7.5, half of that sent back
        strike(mob, player, 10);
        assertEquals(12.5F, health(player), D);
        // The attacker takes 3.75, half of the 7.5 that got through.
        assertEquals(16.25F, health(mob), D);
        // The fire hit is cancelled (false) and turned into healing of its own 2.
        assertFalse(player.func_70097_a(DamageSource.field_76372_a, 2));
        assertEquals(14.5F, health(player), D);
        assertFalse(player.func_70097_a(DamageSource.field_76372_a, 2));
        // An immediate second fire hit neither hurts nor heals.
        assertEquals(14.5F, health(player), D);
        tick(10);
        assertFalse(player.func_70097_a(DamageSource.field_76372_a, 2));
        // After 10 ticks fire heals again, +2.
        assertEquals(16.5F, health(player), D);
    }

    @Test
    public void giantFlameCutScalesWithHealthAndReflectsOnlyWhileBurning() {
        wear(player, "giant_flame", 1);
        player.func_70606_j(10);
        strike(mob, player, 10);
        // At half health the cut is 12.5 %: 10 becomes 8.75 and 10 - 8.75 = 1.25.
        assertEquals(1.25F, health(player), D);
        // The wearer is not burning, so nothing goes back to the mob.
        assertEquals(20, health(mob), D);
    }

    @Test
    public void goldenLawRaisesAndCutsBlocksSmallHitsAndFirstBigHitPer200Ticks() {
        hold(player, "golden_law", 1);
        hold(mob, "golden_law", 1);
        // 15 % of 20 is 3
        assertFalse(strike(player, mob, 3));
        // The first hit above the 3 threshold is blocked too, so the mob is still at 20.
        assertFalse(strike(player, mob, 10));
        assertEquals(20, health(mob), D);
        // 10 -> 11.5 -> 9.775
        assertTrue(strike(player, mob, 10));
        // The second big hit goes through: raised by the attacker's 15 %, then cut by the holder's
        // 15 %.
        assertEquals(10.225F, health(mob), D);
        tick(200);
        // After 200 ticks the next big hit is blocked again.
        assertFalse(strike(player, mob, 10));
        assertEquals(10.225F, health(mob), D);
    }

    @Test
    public void livingCorpseUndoesFirstDeathThenBleedsOut() {
        wear(mob, "living_corpse", 1);
        // an undone death rewards no kill
        hold(player, "blasphemy", 1);
        player.func_70606_j(10);
        assertTrue(strike(player, mob, 20));
        // The death is undone back to the full 20, and the blasphemy holder stays at 10 with no
        // kill reward.
        assertEquals(20, health(mob), D);
        assertEquals(10, health(player), D);
        // 0.01 * 5 + 0.01 / 75 per run
        tick(1);
        // Run n drains 0.05 + 0.01 * n / 75, so the first run takes 0.0501333.
        assertEquals(19.949867F, health(mob), D);
        tick(300);
        // The drains grow with each run until health reaches 0 within 300 ticks; the mob then ends
        // removed.
        assertEquals(0, health(mob), D);
        assertTrue(mob.field_70128_L);
    }

    @Test
    public void livingCorpseKeepsBleedingAfterRejoining() {
        wear(mob, "living_corpse", 1);
        strike(player, mob, 20);
        tick(10);
        float left = health(mob);
        // Removal takes the mob out of the world's loaded list field_72996_f; while it is out, the
        // health check below shows nothing is drained.
        mob.func_70106_y();
        tick(1);
        assertFalse(world.field_72996_f.contains(mob));
        assertEquals(left, health(mob), D);
        // Clearing the flag and adding the mob again brings it back into ticking.
        mob.field_70128_L = false;
        world.func_72838_d(mob);
        // one drain, restarted: 0.01 * 6 + 0.01 / 30 per run
        tick(1);
        // On rejoining, the drain restarts with a base of 6 and a divisor of 30: 0.06 + 0.01 / 30.
        assertEquals(left - 0.06033333F, health(mob), D);
        tick(1);
        // The second run takes 0.06 + 0.02 / 30, so the growth continues from the restart.
        assertEquals(left - 0.06033333F - 0.06066667F, health(mob), D);
    }

    @Test
    public void livingCorpseRunsOneDrainPerBodyAndForgetsItOnAnotherDeath() {
        wear(mob, "living_corpse", 1);
        strike(player, mob, 20);
        tick(1);
        // the same body joins another world while draining: the drain goes on alone
        world.field_72996_f.remove(mob);
        new World(server).func_72838_d(mob);
        tick(1);
        // Only one drain per tick is taken (runs 1 and 2 at 0.0501333 and 0.0502667), not one per
        // world.
        assertEquals(20 - 0.05013333F - 0.05026667F, health(mob), D);
        // killed by something else during the drain, then back: no drain
        mob.field_70172_ad = 0;
        // The strike of 30 kills the mob during the drain.
        strike(player, mob, 30);
        tick(1);
        mob.func_70606_j(20);
        mob.field_70128_L = false;
        world.func_72838_d(mob);
        tick(5);
        // After revival and rejoining, 5 ticks leave health at 20, so that death cleared the
        // drain.
        assertEquals(20, health(mob), D);
    }

    @Test
    public void livingCorpseBleedsALightningDeathOutLeavingLightningAsItWas() {
        wear(mob, "living_corpse", 1);
        // field_180137_b is a shared static source used here for a lightning death; the hit is
        // accepted.
        assertTrue(mob.func_70097_a(DamageSource.field_180137_b, 20));
        tick(300);
        assertEquals(0, health(mob), D);
        // The shared source still reports false for func_76357_e after the drain.
        assertFalse(DamageSource.field_180137_b.func_76357_e());
    }

    @Test
    public void timeReversalLeavesOneHealthAndTurnsAttacksBackFor100Ticks() {
        wear(mob, "time_reversal", 1);
        // the reversed death is cancelled, so it rewards no kill
        hold(player, "blasphemy", 1);
        player.func_70606_j(10);
        assertTrue(strike(player, mob, 20));
        // The lethal 20 leaves the mob at 1, and the blasphemy holder gains nothing.
        assertEquals(1, health(mob), D);
        assertEquals(10, health(player), D);
        mob.field_70172_ad = 0;
        assertFalse(strike(player, mob, 8));
        assertEquals(1, health(mob), D);
        // The follow-up 8 is cancelled on the mob and taken by the attacker instead: 10 - 8 = 2.
        assertEquals(2, health(player), D);
        tick(99);
        // Through tick 99 the reversed damage has not yet come back.
        assertEquals(1, health(mob), D);
        // a quarter of the 8 turned back
        tick(1);
        // On tick 100 the mob heals 2, a quarter of the 8.
        assertEquals(3, health(mob), D);
        // cooldown of 150 ticks: this death stays
        assertTrue(strike(player, mob, 5));
        assertEquals(0, health(mob), D);
        // Health 3 takes 5 and dies; blasphemy rewards this kill: 2 + 2 = 4.
        assertEquals(4, health(player), D);
    }

    @Test
    public void timeReversalTurnsArrowsBackOnShooterAndAbsorbsShooterlessOnes() {
        wear(mob, "time_reversal", 1);
        strike(player, mob, 20);
        shootAt(player, mob);
        // The arrow's damage is turned onto its shooter, taking 2.
        assertEquals(18, health(player), D);
        EntityArrow stray = spawn(new EntityArrow(world), 0, 5, 0);
        stray.impact(new RayTraceResult(mob));
        // An arrow with no shooter leaves the mob at 1.
        assertEquals(1, health(mob), D);
        tick(100);
        // When the 100 ticks end the mob has gained 1 in all.
        assertEquals(2, health(mob), D);
    }

    @Test
    public void warriorAttackersPlusQuarterHoldersHalfNowRestOver60TicksKillsHeal() {
        hold(player, "warrior", 1);
        hold(mob, "warrior", 1);
        // 8 -> 10 -> 5 now, 5 / 60 per run from the 5th tick
        strike(player, mob, 8);
        // 8 raised by a quarter is 10; the holder takes half of it at once: 20 - 5.
        assertEquals(15, health(mob), D);
        tick(4);
        // No drain during the first 4 ticks.
        assertEquals(15, health(mob), D);
        tick(60);
        // 60 runs of 5 / 60 take the deferred 5, reaching 10.
        assertEquals(10, health(mob), 1e-3F);
        tick(20);
        // The deferred damage is spent; 20 more ticks change nothing.
        assertEquals(10, health(mob), 1e-3F);
        player.func_70606_j(12);
        mob.func_70606_j(1);
        strike(player, mob, 8);
        assertEquals(0, health(mob), D);
        // The killing hit heals the attacker by 2: 12 becomes 14.
        assertEquals(14, health(player), D);
    }

    @Test
    public void fullMoonWornSwitchesDarkMoonToStrongerRate() {
        world.setDaytime(false);
        hold(mob, "dark_moon", 1);
        wear(mob, "full_moon", 1);
        // 8 -> 5 (0.75 rate would give 6)
        mob.func_70097_a(magic(), 8);
        assertEquals(15, health(mob), D);
        hold(player, "dark_moon", 1);
        wear(player, "full_moon", 1);
        player.func_70606_j(10);
        player.func_70691_i(4);
        // The heal of 4 is raised to 5.5: 10 + 5.5.
        assertEquals(15.5F, health(player), D);
        EntityZombie hunter = spawn(new EntityZombie(world), 2, 0, 0);
        // The hunter targets the player, so the max-health share applies to the magic hit the
        // player deals back to it.
        hunter.func_70624_b(player);
        // 8 * 1.375 + 20 * 0.075 = 12.5; heal min(12.5 * 0.075, 1.5) * 1.375
        hunter.func_70097_a(DamageSource.func_76365_a(player).func_82726_p(), 8);
        assertEquals(7.5F, health(hunter), D);
        // 0.9375 is under the cap 1.5, then it is raised by 1.375 as well.
        assertEquals(15.5F + 0.9375F * 1.375F, health(player), D);
    }
}
