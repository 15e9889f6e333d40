/*
 * Checks a second set of main-hand enchantments. The tests cover chance-based sleep, invisibility,
 * sprint bonuses, health-gated damage, stored damage, marks, the frostbite rules of stars_law,
 * weather-scaled thunder and magic re-dealing. Helpers assert a potion's exact duration and
 * amplifier and spawn batches of zombies at one spot. The random test asserts a band, so it passes
 * on almost any run.
 */
package pers.roinflam.kaliastyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import org.junit.Test;

/** Weapon enchantments, JOBS.md 15 to 23. */
public class WeaponEnchantmentsTwoTest extends ModTest {
    private static final double D = 1e-4;

    /**
     * Fails at once if the effect is absent, then requires both duration and amplifier to match
     * exactly.
     */
    private static void assertEffect(EntityLivingBase entity, Potion potion, int duration, int amplifier) {
        PotionEffect effect = entity.func_70660_b(potion);
        assertNotNull(effect);
        assertEquals(duration, effect.func_76459_b());
        assertEquals(amplifier, effect.func_76458_c());
    }

    private List<EntityZombie> zombies(int count) {
        List<EntityZombie> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // All the zombies share one spot 1.5 from the origin, so each struck one counts as a
            // direct melee target.
            list.add(spawn(new EntityZombie(world), 1.5, 0, 0));
        }
        return list;
    }

    @Test
    public void hypnoticSmokeSleepsTenPercentOfTargetsAtLevelFive() {
        Potion sleeping = potion("sleeping");
        hold(player, "hypnotic_smoke", 5);
        // 1000 direct targets give a tight chance estimate; 300 arrow targets check that arrows
        // never trigger it.
        List<EntityZombie> struck = zombies(1000);
        List<EntityZombie> shot = zombies(300);
        for (EntityZombie zombie : struck) {
            strike(player, zombie, 1);
        }
        // Arrows are not a direct hit by the holder.
        for (EntityZombie zombie : shot) {
            shootAt(player, zombie);
        }
        tick(4);
        for (EntityZombie zombie : struck) {
            // No sleep before the fifth tick.
            assertFalse(zombie.func_70644_a(sleeping));
        }
        tick(1);
        int asleep = 0;
        for (EntityZombie zombie : struck) {
            if (zombie.func_70644_a(sleeping)) {
                // At level 5 the sleep lasts 300 ticks at amplifier 4.
                assertEffect(zombie, sleeping, 300, 4);
                asleep++;
            }
        }
        // 10 % of 1000; these bounds fail with odds below 1e-11.
        assertTrue("asleep: " + asleep, asleep >= 40 && asleep <= 170);
        for (EntityZombie zombie : shot) {
            assertFalse(zombie.func_70644_a(sleeping));
        }
    }

    @Test
    public void invisibleWeaponHidesAttackerTwentyTicksPerLevelDoubledForArrows() {
        hold(player, "invisible_weapon", 3);
        strike(player, mob, 1);
        // Level 3 gives 20 * 3 = 60 ticks of invisibility on a melee hit.
        assertEffect(player, MobEffects.field_76441_p, 60, 0);
        mob.field_70172_ad = 0;
        shootAt(player, mob);
        // An arrow hit doubles that to 120.
        assertEffect(player, MobEffects.field_76441_p, 120, 0);
        strike(mob, player, 1);
        // Invisibility goes only to the holder when it attacks, never to those who hit it.
        assertFalse(mob.func_70644_a(MobEffects.field_76441_p));
    }

    @Test
    public void lungeUpSprintHitAddsFifteenPercentPerLevelSlowsAndLiftsAfterFiveTicks() {
        hold(player, "lunge_up", 3);
        // Sprinting is required for the bonus.
        player.func_70031_b(true);
        strike(player, mob, 10);
        // 10 raised by 45 % is 14.5: 20 - 5.5.
        assertEquals(5.5, mob.func_110143_aJ(), D);
        assertFalse(player.func_70051_ag());
        // The sprint ends and the attacker is slowed at amplifier 6 for 10 ticks.
        assertEffect(player, MobEffects.field_76421_d, 10, 6);
        tick(4);
        // field_70181_x stays 0 through the fourth tick.
        assertEquals(0, mob.field_70181_x, D);
        tick(1);
        // On the fifth tick it reads 0.9.
        assertEquals(0.9, mob.field_70181_x, D);
    }

    @Test
    public void lungeUpNeedsSprintAndALivingAttackerWhenTheLiftComes() {
        hold(player, "lunge_up", 3);
        strike(player, mob, 10);
        // Without sprinting the hit is plain and no slow is applied.
        assertEquals(10, mob.func_110143_aJ(), D);
        assertFalse(player.func_70644_a(MobEffects.field_76421_d));
        player.func_70031_b(true);
        mob.field_70172_ad = 0;
        strike(player, mob, 4);
        // 4 * 1.45 = 5.8 off 10.
        assertEquals(4.2, mob.func_110143_aJ(), D);
        player.func_70606_j(0);
        tick(5);
        // An attacker at 0 health at lift time cancels the lift.
        assertEquals(0, mob.field_70181_x, D);
    }

    @Test
    public void offerSwordAddsTenPercentPerLevelAtFullHealth() {
        hold(player, "offer_sword", 5);
        strike(player, mob, 8);
        // Level 5 at full health: 8 + 50 % = 12, so 20 - 12.
        assertEquals(8, mob.func_110143_aJ(), D);
    }

    @Test
    public void offerSwordAddsNothingBelowFullHealth() {
        hold(player, "offer_sword", 5);
        player.func_70606_j(19.5F);
        strike(player, mob, 8);
        // At 19.5 of 20 nothing is added: 20 - 8.
        assertEquals(12, mob.func_110143_aJ(), D);
    }

    @Test
    public void patienceStoresTenPercentPerLevelOfDamageTakenForTheNextHit() {
        hold(player, "patience", 5);
        strike(mob, player, 10);
        strike(player, mob, 4);
        // Level 5 stores 50 % of the 10 taken, so the next 4 becomes 9.
        assertEquals(11, mob.func_110143_aJ(), D);
        mob.field_70172_ad = 0;
        strike(player, mob, 4);
        // The store is spent on one hit: the next is a plain 4.
        assertEquals(7, mob.func_110143_aJ(), D);
    }

    @Test
    public void patienceStoreIsCappedAtFortyPercentOfMaxHealthPerLevelAndClearedByDeath() {
        hold(player, "patience", 1);
        for (int i = 0; i < 6; i++) {
            player.func_70606_j(20);
            player.field_70172_ad = 0;
            strike(mob, player, 15);
        }
        // 6 * 1.5 = 9 stored, capped at 20 * 0.4 = 8
        strike(player, mob, 1);
        // 1 + the capped 8 = 9 off 20.
        assertEquals(11, mob.func_110143_aJ(), D);
        player.field_70172_ad = 0;
        strike(mob, player, 50);
        // The 50 kills the player, which clears the store.
        assertEquals(0, player.func_110143_aJ(), D);
        player.func_70606_j(20);
        mob.field_70172_ad = 0;
        strike(player, mob, 1);
        // After revival the hit of 1 has nothing stored to add.
        assertEquals(10, mob.func_110143_aJ(), D);
    }

    @Test
    public void scarletCorruptionMarksTargetTwentySecondsPerLevel() {
        hold(player, "scarlet_corruption", 3);
        strike(player, mob, 1);
        // 20 seconds * 3 levels = 1200 ticks.
        assertEffect(mob, potion("scarlet_corruption"), 1200, 0);
    }

    @Test
    public void starsLawAtNightRaisesMagicByFrostbiteHealsHalfMoreAndSpeedsHolder() {
        Potion frostbite = potion("frostbite");
        world.setDaytime(false);
        hold(player, "stars_law", 1);
        mob.func_70690_d(new PotionEffect(frostbite, 100, 4));
        mob.func_70097_a(DamageSource.func_76365_a(player).func_82726_p(), 10);
        // Magic 10 raised by 5 % per frostbite level at amplifier 4 is 12: 20 - 8.
        assertEquals(8, mob.func_110143_aJ(), D);
        // The hit raises frostbite to 5 and resets it to 200 ticks.
        assertEffect(mob, frostbite, 200, 5);
        player.func_70606_j(10);
        player.func_70691_i(4);
        // The heal of 4 is raised by half to 6.
        assertEquals(16, player.func_110143_aJ(), D);
        tick(1);
        // One tick gives the holder both effects for 50 ticks at amplifier 0.
        assertEffect(player, MobEffects.field_76424_c, 50, 0);
        assertEffect(player, MobEffects.field_76430_j, 50, 0);
    }

    @Test
    public void starsLawFrostbitesBothWaysAtNightWithCaps() {
        Potion frostbite = potion("frostbite");
        world.setDaytime(false);
        hold(player, "stars_law", 1);
        // A plain hit on a target without frostbite: amplifier 0, no bonus.
        strike(player, mob, 2);
        assertEquals(18, mob.func_110143_aJ(), D);
        assertEffect(mob, frostbite, 200, 0);
        // Raised by one up to 9 on the holder's targets.
        EntityZombie target = spawn(new EntityZombie(world), 1.5, 0, 0);
        target.func_70690_d(new PotionEffect(frostbite, 100, 9));
        strike(player, target, 2);
        // Amplifier 9 is already the cap, so it stays 9.
        assertEffect(target, frostbite, 200, 9);
        // Up to 5 on those who hit the holder directly; magic hits are left alone.
        EntityZombie attacker = spawn(new EntityZombie(world), 1.5, 0, 0);
        attacker.func_70690_d(new PotionEffect(frostbite, 100, 5));
        strike(attacker, player, 1);
        // An attacker already at 5 stays at 5, the cap for melee attackers.
        assertEffect(attacker, frostbite, 200, 5);
        EntityZombie mage = spawn(new EntityZombie(world), 1.5, 0, 0);
        player.field_70172_ad = 0;
        // A mob source flagged magic; the hit does not frostbite the mage.
        player.func_70097_a(DamageSource.func_76358_a(mage).func_82726_p(), 1);
        assertFalse(mage.func_70644_a(frostbite));
        // Up to 9 on shooters.
        EntityZombie shooter = spawn(new EntityZombie(world), 1.5, 0, 0);
        shooter.func_70690_d(new PotionEffect(frostbite, 100, 9));
        player.field_70172_ad = 0;
        shootAt(shooter, player);
        assertEffect(shooter, frostbite, 200, 9);
        EntityZombie archer = spawn(new EntityZombie(world), 1.5, 0, 0);
        player.field_70172_ad = 0;
        shootAt(archer, player);
        // A shooter with no frostbite gets amplifier 0.
        assertEffect(archer, frostbite, 200, 0);
    }

    @Test
    public void starsLawDoesNothingByDayOrOnTheClient() {
        Potion frostbite = potion("frostbite");
        hold(player, "stars_law", 1);
        strike(player, mob, 2);
        strike(mob, player, 2);
        assertFalse(mob.func_70644_a(frostbite));
        player.func_70691_i(1);
        // By day the mob's 2 leaves 18 and the heal of 1 is plain.
        assertEquals(19, player.func_110143_aJ(), D);
        tick(1);
        assertFalse(player.func_70644_a(MobEffects.field_76424_c));
        assertFalse(player.func_70644_a(MobEffects.field_76430_j));
        World client = new World(null);
        client.setDaytime(false);
        EntityPlayerSP local = new EntityPlayerSP(client);
        hold(local, "stars_law", 1);
        local.func_70606_j(10);
        local.func_70691_i(4);
        // On the client side, even at night, the heal of 4 is plain.
        assertEquals(14, local.func_110143_aJ(), D);
    }

    @Test
    public void vicDragonThunderAddsLevelHalvesTimesTwoInRain() {
        mob.setMaxHealth(100);
        world.setRaining(true);
        hold(player, "vic_dragon_thunder", 2);
        strike(player, mob, 8);
        // Rain makes the hit 24, 1.5 times the clear-weather 16 of the next test.
        assertEquals(76, mob.func_110143_aJ(), D);
    }

    @Test
    public void vicDragonThunderStrikesLightningInThunderAndScalesByWeather() {
        mob.setMaxHealth(100);
        hold(player, "vic_dragon_thunder", 2);
        strike(player, mob, 8);
        assertEquals(84, mob.func_110143_aJ(), D);
        // Cleared so that the bolt list counts only bolts from these hits.
        world.field_73007_j.clear();
        world.setThundering(true);
        for (int i = 0; i < 100; i++) {
            EntityZombie target = spawn(new EntityZombie(world), i, 0, 2);
            target.setMaxHealth(100);
            strike(player, target, 8);
            // In thunder the hit is 40, 2.5 times the clear figure.
            assertEquals(60, target.func_110143_aJ(), D);
            assertEquals(i + 1, world.field_73007_j.size());
            Entity bolt = world.field_73007_j.get(i);
            // Each hit adds exactly one bolt, placed at its target's x and z.
            assertEquals(i, bolt.field_70165_t, D);
            assertEquals(2, bolt.field_70161_v, D);
        }
    }

    @Test
    public void vicDragonThunderCutsLightningOnHolderFifteenPercentPerLevel() {
        hold(player, "vic_dragon_thunder", 2);
        player.func_70097_a(DamageSource.field_180137_b, 10);
        // Level 2 cuts lightning by 30 %: 10 becomes 7.
        assertEquals(13, player.func_110143_aJ(), D);
        // From level 7 (105 %) the hit is cancelled.
        hold(mob, "vic_dragon_thunder", 7);
        mob.func_70097_a(DamageSource.field_180137_b, 10);
        // 7 * 15 % = 105 % cancels the hit completely.
        assertEquals(20, mob.func_110143_aJ(), D);
    }

    @Test
    public void waveStoneMagicRedealsMagicHitsAtOneAndAHalf() {
        hold(player, "wave_stone_magic", 1);
        mob.func_70097_a(DamageSource.func_76365_a(player).func_82726_p(), 8);
        // The magic 8 is dealt again at 1.5: 20 - 12.
        assertEquals(8, mob.func_110143_aJ(), D);
    }

    @Test
    public void waveStoneMagicLeavesPlainHitsAlone() {
        hold(player, "wave_stone_magic", 1);
        strike(player, mob, 8);
        // A plain hit of 8 is untouched.
        assertEquals(12, mob.func_110143_aJ(), D);
    }
}
