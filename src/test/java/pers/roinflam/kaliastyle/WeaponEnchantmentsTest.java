/*
 * Checks main-hand weapon enchantments from the attacker's side. Each test places an enchanted
 * item with hold, holdBow or enchanted, deals damage through strike, the local hit helper or a
 * custom magic source, then compares health, potion durations and amplifiers, experience or
 * position-based spread with worked figures. Delayed effects are stepped with tick; the drains
 * start on the fifth tick, except death_blade's, which drains on the first. Client-side behaviour
 * is checked with a World built on a null server.
 */
package pers.roinflam.kaliastyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import org.junit.Test;

/** Weapon enchantments (JOBS.md 5-14), read from the attacker's main hand. */
public class WeaponEnchantmentsTest extends ModTest {
    /**
     * Tolerance for float health comparisons; long drains use 1e-3.
     */
    private static final float D = 1e-4F;

    /** Strikes again at once (hurt-resistance cleared) and returns the health the target lost. */
    private static float hit(EntityLivingBase attacker, EntityLivingBase target, float amount) {
        // Health before the strike; the difference afterwards is the damage after every
        // enchantment's changes and any heal to the target.
        float before = target.func_110143_aJ();
        target.field_70172_ad = 0;
        strike(attacker, target, amount);
        return before - target.func_110143_aJ();
    }

    private static PotionEffect effect(EntityLivingBase entity, String name) {
        return entity.func_70660_b(potion(name));
    }

    /**
     * The cast means it only works with a player attacker, as every call here passes one.
     */
    private static DamageSource magic(EntityLivingBase attacker) {
        return DamageSource.func_76365_a((EntityPlayerMP) attacker).func_82726_p();
    }

    @Test
    public void aduraMoonlightSwordMakesHitMagicAndFrostbitesAround() {
        hold(player, "adura_moonlight_sword", 1);
        EntityZombie near = spawn(new EntityZombie(world), 1.5, 0, 1.5);
        EntityZombie far = spawn(new EntityZombie(world), 3.5, 0, 0);
        DamageSource source = DamageSource.func_76365_a(player);
        assertTrue(mob.func_70097_a(source, 4));
        // The plain player source was flagged as magic by the hit itself.
        assertTrue(source.func_82725_o());
        // The first hit gives frostbite at amplifier 0 for 200 ticks.
        assertEquals(0, effect(mob, "frostbite").func_76458_c());
        assertEquals(200, effect(mob, "frostbite").func_76459_b());
        assertEquals(0, effect(near, "frostbite").func_76458_c());
        // The zombie 3.5 away is out of reach at level 1, and the holder is never frostbitten.
        assertNull(effect(far, "frostbite"));
        assertNull(effect(player, "frostbite"));
        // by day each hit adds one level
        hit(player, mob, 4);
        assertEquals(1, effect(mob, "frostbite").func_76458_c());
    }

    @Test
    public void aduraMoonlightSwordReachesByLevelAddsTwoAtNightAndCapsAtNine() {
        world.setDaytime(false);
        hold(player, "adura_moonlight_sword", 3);
        EntityZombie far = spawn(new EntityZombie(world), 3.5, 0, 0);
        strike(player, mob, 4);
        // At night and level 3 the first hit gives amplifier 1, and the zombie at 3.5 is now in
        // reach.
        assertEquals(1, effect(mob, "frostbite").func_76458_c());
        assertEquals(1, effect(far, "frostbite").func_76458_c());
        hit(player, mob, 4);
        // Each night hit adds 2: 1 becomes 3.
        assertEquals(3, effect(mob, "frostbite").func_76458_c());
        mob.func_70690_d(new PotionEffect(potion("frostbite"), 200, 8));
        hit(player, mob, 4);
        // 8 + 2 is capped at 9.
        assertEquals(9, effect(mob, "frostbite").func_76458_c());
        world.setDaytime(true);
        hit(player, mob, 4);
        // By day the +1 cannot pass the cap either.
        assertEquals(9, effect(mob, "frostbite").func_76458_c());
    }

    @Test
    public void blackFlameBladeBurnsAndDrainsFifteenPercentPerLevelOver100Ticks() {
        hold(player, "black_flame_blade", 3);
        strike(player, mob, 10);
        // The strike itself deals the 10 and no drain has started.
        assertEquals(10, mob.func_110143_aJ(), D);
        assertEquals(105, effect(mob, "destruction_fire_burning").func_76459_b());
        tick(4);
        assertEquals(10, mob.func_110143_aJ(), D);
        tick(1);
        // At level 3, 45 % of 10 is spread over 100 runs: 0.045 each, starting on the fifth tick.
        assertEquals(9.955, mob.func_110143_aJ(), D);
        tick(99);
        assertEquals(5.5, mob.func_110143_aJ(), 1e-3);
        tick(10);
        // After 4.5 in all, the drain stops.
        assertEquals(5.5, mob.func_110143_aJ(), 1e-3);
    }

    @Test
    public void blackFlameBladeEndsWithARealHitWhenHealthRunsLow() {
        hold(player, "black_flame_blade", 3);
        strike(player, mob, 10);
        // 0.04 is below one run's 0.045, so the next run must kill.
        mob.func_70606_j(0.04F);
        tick(5);
        assertEquals(0, mob.func_110143_aJ(), 0);
    }

    @Test
    public void bloodCollectionAddsByOwnHealthRatioAndHealsWhenLow() {
        hold(player, "blood_collection", 3);
        // At full health the ratio is 1: 10 + 10 * 1 * 3 * 0.1 = 13, and there is nothing to heal.
        assertEquals(13, hit(player, mob, 10), D);
        assertEquals(20, player.func_110143_aJ(), D);
        hold(player, "blood_collection", 2);
        player.func_70606_j(8);
        mob.func_70606_j(20);
        // ratio 0.4: 10 + 10 * 0.4 * 2 * 0.1, heal 0.6 * 2 * 0.25
        assertEquals(10.8, hit(player, mob, 10), D);
        // Heal 0.3 = (1 - 0.4) * 2 * 0.25, so 8 becomes 8.3.
        assertEquals(8.3, player.func_110143_aJ(), D);
    }

    @Test
    public void bloodCollectionAndBloodSlashDoubleEachOthersHeal() {
        // One sword carries both enchantments, blood_collection at level 2 and blood_slash at
        // level 1.
        ItemStack sword = enchanted(new ItemSword(), "blood_collection", 2);
        sword.func_77966_a(enchantment("blood_slash"), 1);
        player.func_184201_a(EntityEquipmentSlot.MAINHAND, sword);
        player.func_70606_j(8);
        mob.func_70606_j(2);
        strike(player, mob, 10);
        // The mob at 2 dies from the hit.
        assertEquals(0, mob.func_110143_aJ(), 0);
        // 8 + 0.6 (collection heal) - 1.5 (slash cost) + 1 (kill heal)
        assertEquals(8.1, player.func_110143_aJ(), D);
    }

    @Test
    public void bloodSlashAddsByTargetHealthCostsHealthAndHealsOnKill() {
        hold(player, "blood_slash", 3);
        mob.setMaxHealth(40);
        // The 6 over 10 comes from the target's 40 health at level 3.
        assertEquals(16, hit(player, mob, 10), D);
        // Each slash costs the attacker 1.5, the same at level 1 and level 3.
        assertEquals(18.5, player.func_110143_aJ(), D);
        mob.func_70606_j(1);
        hit(player, mob, 10);
        assertEquals(0, mob.func_110143_aJ(), 0);
        // cost 1.5, then the kill heals 20 * 0.025 * 3
        assertEquals(18.5, player.func_110143_aJ(), D);
    }

    @Test
    public void bloodSlashSparesCreativeAndRangedAttackersAndKillsAtTheCost() {
        hold(player, "blood_slash", 1);
        player.setCreative(true);
        // A creative attacker gets the bonus (1 from health 20 at level 1) but pays no cost.
        assertEquals(11, hit(player, mob, 10), D);
        assertEquals(20, player.func_110143_aJ(), D);
        player.setCreative(false);
        holdBow(player, "blood_slash", 1);
        EntityZombie shot = spawn(new EntityZombie(world), 1.5, 0, 1.5);
        shootAt(player, shot);
        // The arrow deals a plain 2 with no bonus, and the shooter pays no cost.
        assertEquals(18, shot.func_110143_aJ(), D);
        assertEquals(20, player.func_110143_aJ(), D);
        hold(player, "blood_slash", 1);
        player.func_70606_j(1.5F);
        hit(player, mob, 1);
        // With exactly 1.5 health the cost itself kills the attacker.
        assertEquals(0, player.func_110143_aJ(), 0);
    }

    @Test
    public void corruptedWingSwordStacksRaiseDamage() {
        hold(player, "corrupted_wing_sword", 2);
        mob.setMaxHealth(1000);
        // Each hit's own stack counts, adding 1.5 per stack at level 2: 1 stack gives 11.5 and 4
        // give 16.
        for (float expected : new float[] {11.5F, 13, 14.5F, 16}) {
            assertEquals(expected, hit(player, mob, 10), D);
        }
        for (int stacks = 5; stacks < 20; stacks++) {
            hit(player, mob, 10);
        }
        // At the cap of 20 a hit adds no stack but keeps the bonus: 10 + 10 * 20 / 4 * 0.3 * 2.
        assertEquals(40, hit(player, mob, 10), D);
        assertEquals(40, hit(player, mob, 10), D);
    }

    @Test
    public void corruptedWingSwordStackLastsTwoHundredTicks() {
        hold(player, "corrupted_wing_sword", 2);
        mob.setMaxHealth(100);
        hit(player, mob, 10);
        tick(199);
        // The first stack is still alive at tick 199: two stacks give 13.
        assertEquals(13, hit(player, mob, 10), D);
        tick(1);
        // the first stack is gone, the second and this hit's remain
        assertEquals(13, hit(player, mob, 10), D);
    }

    @Test
    public void darkMoonAtNightGuardsHolderRaisesMagicHitsAndHealsAndGivesNightVision() {
        world.setDaytime(false);
        hold(player, "dark_moon", 1);
        EntityZombie holder = spawn(new EntityZombie(world), 1.5, 0, 1.5);
        hold(holder, "dark_moon", 1);
        tick(1);
        // After one tick the holder has the night-vision effect for 210 ticks.
        assertEquals(210, player.func_70660_b(MobEffects.field_76439_r).func_76459_b());
        holder.func_70097_a(new DamageSource("magic").func_82726_p(), 8);
        // A holder takes 0.75 of an incoming magic 8: 20 - 6.
        assertEquals(14, holder.func_110143_aJ(), D);
        mob.func_70097_a(magic(player), 8);
        // The holder's magic hit is raised by 1.25: 8 becomes 10.
        assertEquals(10, mob.func_110143_aJ(), D);
        // A plain hit of 4 is not raised.
        assertEquals(4, hit(player, mob, 4), D);
        player.func_70606_j(10);
        player.func_70691_i(4);
        // The heal of 4 is raised by 1.25 to 5.
        assertEquals(15, player.func_110143_aJ(), D);
    }

    @Test
    public void darkMoonWithFullMoonAndAgainstItsHunter() {
        world.setDaytime(false);
        hold(player, "dark_moon", 1);
        player.func_70606_j(10);
        mob.setMaxHealth(40);
        mob.func_70624_b(player);
        mob.func_70097_a(magic(player), 16);
        // 16 * 1.25 + 40 * 0.05 = 22; heal min(22 * 0.05, 1) raised by 1.25
        assertEquals(18, mob.func_110143_aJ(), D);
        // The heal is min(1.1, 1) = 1, raised to 1.25: 10 becomes 11.25.
        assertEquals(11.25, player.func_110143_aJ(), D);
        wear(player, "full_moon", 1);
        EntityZombie other = spawn(new EntityZombie(world), 1.5, 0, 1.5);
        other.func_70097_a(magic(player), 8);
        // With full moon worn the rate is 1.375 and other is not hunting, so 8 becomes 11 with no
        // share.
        assertEquals(9, other.func_110143_aJ(), D);
        player.func_70691_i(4);
        // Heal 4 * 1.375 = 5.5 on 11.25.
        assertEquals(16.75, player.func_110143_aJ(), D);
        EntityZombie holder = spawn(new EntityZombie(world), 1.5, 0, -1.5);
        hold(holder, "dark_moon", 1);
        wear(holder, "full_moon", 1);
        holder.func_70097_a(new DamageSource("magic").func_82726_p(), 8);
        // A holder wearing full moon takes 0.625 of the magic 8: 20 - 5.
        assertEquals(15, holder.func_110143_aJ(), D);
    }

    @Test
    public void darkMoonRestsByDayAndOnClients() {
        hold(player, "dark_moon", 1);
        hold(mob, "dark_moon", 1);
        tick(1);
        assertNull(player.func_70660_b(MobEffects.field_76439_r));
        mob.func_70097_a(magic(player), 8);
        // By day the magic 8 arrives plainly.
        assertEquals(12, mob.func_110143_aJ(), D);
        player.func_70606_j(10);
        player.func_70691_i(4);
        assertEquals(14, player.func_110143_aJ(), D);
        // At night, but in a World with a null server, the heal is still a plain 4.
        World client = new World(null);
        client.setDaytime(false);
        EntityPlayerMP remote = new EntityPlayerMP(client);
        hold(remote, "dark_moon", 1);
        remote.func_70606_j(10);
        remote.func_70691_i(4);
        assertEquals(14, remote.func_110143_aJ(), D);
    }

    @Test
    public void deathBladeHalvesHitDoomsAndDrainsTheOtherHalf() {
        hold(player, "death_blade", 1);
        strike(player, mob, 10);
        // Half of 10 arrives as a hit, the other 5 is doomed: 20 - 5.
        assertEquals(15, mob.func_110143_aJ(), D);
        assertEquals(105, effect(mob, "doomed_death_burning").func_76459_b());
        assertEquals(200, effect(mob, "doomed_death").func_76459_b());
        tick(1);
        // The drain starts on the first tick here: 5 / 100 = 0.05 per run.
        assertEquals(14.95, mob.func_110143_aJ(), D);
        tick(99);
        assertEquals(10, mob.func_110143_aJ(), 1e-3);
        tick(10);
        // After 100 runs the other half is spent; 10 more ticks change nothing.
        assertEquals(10, mob.func_110143_aJ(), 1e-3);
    }

    @Test
    public void deathBladeFinalHitIsNotHalvedAgain() {
        hold(player, "death_blade", 1);
        strike(player, mob, 10);
        // 0.05 is exactly one run, so the last run kills, and that hit is not halved first.
        mob.func_70606_j(0.05F);
        tick(1);
        assertEquals(0, mob.func_110143_aJ(), 0);
    }

    @Test
    public void epilepsyFireBurnsTargetByLevelAndAttackerOver60Ticks() {
        hold(player, "epilepsy_fire", 3);
        strike(player, mob, 2);
        // Level 3: both target and attacker burn for 65 ticks.
        assertEquals(65, effect(mob, "epilepsy_fire_burning").func_76459_b());
        assertEquals(65, effect(player, "epilepsy_fire_burning").func_76459_b());
        tick(4);
        assertEquals(18, mob.func_110143_aJ(), D);
        tick(1);
        // The target loses 0.2 per run (12 over 60 at level 3), from the fifth tick.
        assertEquals(17.8, mob.func_110143_aJ(), D);
        // The attacker loses 4 over 60 runs: 4 / 60 per run.
        assertEquals(20 - 4 / 60F, player.func_110143_aJ(), D);
        tick(65);
        assertEquals(6, mob.func_110143_aJ(), 1e-3);
        // The totals, 12 from the target and 4 from the attacker, are reached within the 65 ticks.
        assertEquals(16, player.func_110143_aJ(), 1e-3);
    }

    @Test
    public void epilepsyFireSparesACreativeAttacker() {
        hold(player, "epilepsy_fire", 1);
        player.setCreative(true);
        strike(player, mob, 2);
        assertNull(effect(player, "epilepsy_fire_burning"));
        tick(70);
        assertEquals(20, player.func_110143_aJ(), D);
        // Level 1 drains 4 from the target, so the target's drain is 4 per level; the creative
        // attacker does not burn.
        assertEquals(14, mob.func_110143_aJ(), 1e-3);
    }

    @Test
    public void fireDevouredLetsABurningAttackerBurnAndHurtThoseAroundTheTarget() {
        hold(player, "fire_devoured", 3);
        EntityZombie near = spawn(new EntityZombie(world), 1.5, 0, 1.5);
        EntityZombie far = spawn(new EntityZombie(world), 5.5, 0, 0);
        strike(player, mob, 1);
        // A holder that is not burning spreads nothing around.
        assertEquals(20, near.func_110143_aJ(), D);
        assertFalse(near.func_70027_ad());
        // Sets the holder burning for 5, which enables the spread.
        player.func_70015_d(5);
        hit(player, mob, 10);
        assertEquals(15.5, near.func_110143_aJ(), D);
        // With the holder burning, the target loses 11 from a hit of 10 at level 3.
        assertEquals(9, mob.func_110143_aJ(), D);
        assertEquals(20, player.func_110143_aJ(), D);
        assertEquals(20, far.func_110143_aJ(), D);
        // Only the bystander near the target is set on fire, not the target.
        assertFalse(mob.func_70027_ad());
        tick(199);
        assertTrue(near.func_70027_ad());
        tick(1);
        // The bystander burns through tick 199 and is out on tick 200.
        assertFalse(near.func_70027_ad());
    }

    @Test
    public void fireDevouredIgnoresClientWorld() {
        World client = new World(null);
        EntityPlayerMP remote = new EntityPlayerMP(client);
        EntityZombie target = new EntityZombie(client);
        EntityZombie near = new EntityZombie(client);
        target.func_70107_b(1.5, 0, 0);
        near.func_70107_b(1.5, 0, 1.5);
        // Entities are added by hand because spawn serves the server world.
        client.func_72838_d(target);
        client.func_72838_d(near);
        hold(remote, "fire_devoured", 1);
        remote.func_70015_d(5);
        strike(remote, target, 10);
        // On the client world the burning holder sets nothing alight.
        assertFalse(near.func_70027_ad());
    }

    @Test
    public void goldenDungTurtleAddsThirtyPercentPerLevelToPlayerKills() {
        hold(player, "golden_dung_turtle", 5);
        EntityMob rich = spawn(new EntityMob(world) {
            {
                // Instance initializer of the anonymous mob sets field_70728_aV to 10, so a
                // level-5 kill gives 10 * 2.5 = 25.
                field_70728_aV = 10;
            }
        }, 1.5, 0, 1.5);
        strike(player, rich, 20);
        tick(1);
        // The experience is counted a tick after the kill.
        assertEquals(25, world.experienceDropped);
        // 5 at level 1 gives 6.5, truncated
        hold(player, "golden_dung_turtle", 1);
        strike(player, mob, 20);
        tick(1);
        // experienceDropped accumulates across kills: 25 + 6.
        assertEquals(31, world.experienceDropped);
    }
}
