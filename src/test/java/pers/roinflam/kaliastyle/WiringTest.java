/*
 * Checks that the mod's wiring matches what its code declares: the exact contents of the
 * enchantment and potion registries, each enchantment's level range, numbers, flags and pairwise
 * refusals, item registration, the live set of entity ids burning with epilepsy_fire_burning, and
 * the client drawing of the yellow flame. Name lists at the top feed the keys and compatible
 * helpers. frame() renders one client frame and sorts the vertices recorded by Tessellator by
 * which of two atlas sprites their UV falls in. Tessellator and GlStateManager keep static
 * recordings that outlive a frame, so each is cleared before it is read.
 */
package pers.roinflam.kaliastyle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.Enchantments;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.Test;

import pers.roinflam.kaliastyle.network.NetworkRegistryHandler;
import pers.roinflam.kaliastyle.proxy.ClientProxy;
import pers.roinflam.kaliastyle.utils.util.ItemUtil;

/**
 * enchantment, potion, spawn, tick and the mob, player and world fields used below come from
 * ModTest.
 */
public class WiringTest extends ModTest {
    /**
     * Each of these must have a maximum level of 1 and refuse every other member of the list.
     */
    private static final List<String> RECOLLECT = Arrays.asList("ancestral_spirits", "bad_omen", "blasphemy", "blood",
        "broken_star", "dark_abandoned_child", "doomed_death", "full_moon", "giant_flame", "golden_law",
        "living_corpse", "time_reversal", "warrior");
    /**
     * Together with RECOLLECT this must be the whole enchantment registry: 38 names here plus 13
     * there.
     */
    private static final List<String> ENCHANTMENTS = Arrays.asList("adura_moonlight_sword", "black_flame_blade",
        "blood_collection", "blood_slash", "corrupted_wing_sword", "dark_moon", "death_blade", "epilepsy_fire",
        "fire_devoured", "golden_dung_turtle", "hypnotic_smoke", "invisible_weapon", "lunge_up", "offer_sword",
        "patience", "scarlet_corruption", "stars_law", "vic_dragon_thunder", "wave_stone_magic", "call_star",
        "dragon_breath_corruption", "empty_epilepsy_fire", "hard_arrow", "hypnotic_arrow", "loretta_big_bow",
        "loretta_trick", "pyroxene_ice", "ancestral_spirit_horn", "ancient_dragon_lightning", "calamity", "exclude",
        "freezing_earthquake", "healing_by_fire", "long_tail_cat", "moon_of_noxtura", "precise_lightning",
        "regressive_principle", "topps_stand");
    /**
     * Names whose maximum level must be 5; MAX_FIVE is checked before MAX_ONE and RECOLLECT.
     */
    private static final List<String> MAX_FIVE = Arrays.asList("golden_dung_turtle", "hard_arrow", "healing_by_fire",
        "hypnotic_arrow", "hypnotic_smoke", "offer_sword", "patience", "pyroxene_ice");
    /**
     * Names whose maximum level must be 1, like every RECOLLECT name.
     */
    private static final List<String> MAX_ONE = Arrays.asList("calamity", "dark_moon", "death_blade", "loretta_big_bow",
        "loretta_trick", "moon_of_noxtura", "stars_law", "topps_stand", "wave_stone_magic");
    /**
     * func_185261_e must be true for these names and false for every other registered enchantment.
     */
    private static final List<String> TREASURE = Arrays.asList("black_flame_blade", "death_blade", "invisible_weapon",
        "loretta_trick", "moon_of_noxtura", "regressive_principle", "topps_stand");
    /** Pairs the code keeps off one item, each named in one side's canApplyTogether. */
    private static final String[] EXCLUSIVE = {"loretta_trick loretta_big_bow", "call_star loretta_big_bow",
        "call_star loretta_trick", "hypnotic_arrow empty_epilepsy_fire", "invisible_weapon empty_epilepsy_fire",
        "invisible_weapon hypnotic_arrow", "black_flame_blade invisible_weapon", "adura_moonlight_sword epilepsy_fire",
        "adura_moonlight_sword hypnotic_smoke", "adura_moonlight_sword fire_devoured", "hypnotic_smoke epilepsy_fire",
        "blood_collection scarlet_corruption", "blood_collection fire_devoured", "blood_collection vic_dragon_thunder",
        "blood_collection dark_moon", "blood_slash scarlet_corruption", "blood_slash fire_devoured",
        "blood_slash vic_dragon_thunder", "blood_slash dark_moon", "dark_moon scarlet_corruption",
        "dark_moon fire_devoured", "dark_moon vic_dragon_thunder", "stars_law scarlet_corruption",
        "stars_law fire_devoured", "stars_law vic_dragon_thunder", "vic_dragon_thunder scarlet_corruption",
        "vic_dragon_thunder fire_devoured", "scarlet_corruption fire_devoured", "patience offer_sword",
        "patience lunge_up", "lunge_up offer_sword", "wave_stone_magic doomed_death", "wave_stone_magic death_blade",
        "ancestral_spirit_horn healing_by_fire", "ancient_dragon_lightning full_moon",
        "ancient_dragon_lightning living_corpse", "ancient_dragon_lightning time_reversal",
        "moon_of_noxtura healing_by_fire", "moon_of_noxtura precise_lightning",
        "moon_of_noxtura ancient_dragon_lightning"};

    /**
     * Returns a set, so a name given twice counts once.
     */
    private static Set<ResourceLocation> keys(List<String> names) {
        return names.stream().map(n -> new ResourceLocation(KaliaStyle.MOD_ID, n)).collect(Collectors.toSet());
    }

    /**
     * Only a's func_191560_c is asked, so compatible(a, b) and compatible(b, a) can differ.
     */
    private static boolean compatible(String a, String b) {
        return enchantment(a).func_191560_c(enchantment(b));
    }

    /**
     * Checks levels 1 to perLevel.length only; higher levels go unchecked, and an empty array
     * checks nothing.
     */
    private static void assertMinEnchantability(String name, int... perLevel) {
        for (int level = 1; level <= perLevel.length; level++) {
            assertEquals(name + " " + level, perLevel[level - 1], enchantment(name).func_77321_a(level));
        }
    }

    @Test
    public void loadRegistersEveryEnchantmentAndEffectAndTheClientProxy() {
        assertNotNull(KaliaStyle.instance);
        assertTrue(KaliaStyle.proxy instanceof ClientProxy);
        Set<ResourceLocation> enchantments = keys(ENCHANTMENTS);
        enchantments.addAll(keys(RECOLLECT));
        // 38 + 13 = 51, which can hold only if no name is in both lists, since the set merges
        // duplicates.
        assertEquals(51, enchantments.size());
        // Full set equality, so a registered enchantment missing from the lists fails just as a
        // missing registration does.
        assertEquals(enchantments, new HashSet<>(ForgeRegistries.ENCHANTMENTS.getKeys()));
        // The eight potions must match exactly; bad_omen and doomed_death also name enchantments,
        // but in a different registry.
        assertEquals(keys(Arrays.asList("epilepsy_fire_burning", "frostbite", "sleeping", "scarlet_corruption",
            "doomed_death", "doomed_death_burning", "destruction_fire_burning", "bad_omen")),
            new HashSet<>(ForgeRegistries.POTIONS.getKeys()));
    }

    @Test
    public void enchantingLevelsEnchantabilityAndFlagsFollowTheCode() {
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValuesCollection()) {
            // The registry name without the mod id, so it can be matched against the bare names in
            // the lists.
            String name = e.getRegistryName().func_110623_a();
            // For example, patience gives 5, calamity and warrior give 1, and blood_slash, which
            // is in no list, gives 3.
            int max = MAX_FIVE.contains(name) ? 5 : MAX_ONE.contains(name) || RECOLLECT.contains(name) ? 1 : 3;
            assertEquals(name, 1, e.func_77319_d());
            assertEquals(name, max, e.func_77325_b());
            for (int level = 1; level <= max; level++) {
                // Every maximum is twice the minimum.
                assertEquals(name, 2 * e.func_77321_a(level), e.func_77317_b(level));
            }
            // Takes in every registered enchantment, so a wrong flag on an unlisted name fails as
            // well.
            assertEquals(name, TREASURE.contains(name), e.func_185261_e());
            assertEquals(name, name.equals("calamity"), e.func_190936_d());
            // Flame is refused only by pyroxene_ice: no rule is wider than the code names.
            assertEquals(name, !name.equals("pyroxene_ice"), e.func_191560_c(Enchantments.field_185311_w));
        }
        // Steps of 15 per level here, 25 for epilepsy_fire and 20 for ancient_dragon_lightning;
        // with the doubling check above, black_flame_blade level 2 has a maximum of 80.
        assertMinEnchantability("black_flame_blade", 25, 40, 55);
        assertMinEnchantability("epilepsy_fire", 5, 30, 55);
        assertMinEnchantability("ancient_dragon_lightning", 36, 56, 76);
        assertMinEnchantability("hypnotic_arrow", 25, 40, 55, 70, 85);
        // The same 100 at every level: this minimum does not grow.
        assertMinEnchantability("empty_epilepsy_fire", 100, 100, 100);
        // A single value, because both names have a maximum level of 1.
        assertMinEnchantability("dark_moon", 35);
        assertMinEnchantability("full_moon", 38);
    }

    @Test
    public void tableRefusesArmourForTheAllTypeWeaponEnchantments() {
        // A chest-slot armour piece stands in for any armour; a sword must still be accepted.
        ItemStack armour = new ItemStack(new ItemArmor(EntityEquipmentSlot.CHEST));
        for (String name : Arrays.asList("black_flame_blade", "invisible_weapon", "pyroxene_ice")) {
            assertFalse(name, enchantment(name).canApplyAtEnchantingTable(armour));
            assertTrue(name, enchantment(name).canApplyAtEnchantingTable(new ItemStack(new ItemSword())));
        }
        // Only pyroxene_ice is also checked on a bow.
        assertTrue(enchantment("pyroxene_ice").canApplyAtEnchantingTable(new ItemStack(new ItemBow())));
    }

    @Test
    public void recollectAndLawGroupsShareNoItem() {
        for (String a : RECOLLECT) {
            for (String b : RECOLLECT) {
                // Pairing a name with itself is skipped; any two different names must refuse each
                // other.
                assertTrue(a + " " + b, a.equals(b) || !compatible(a, b));
            }
            // offer_sword is a control: each name must accept it, so the refusals above stay
            // limited to the group.
            assertTrue(a, compatible(a, "offer_sword"));
            // stars_law refuses the group except dark_abandoned_child (golden_law is also LAW).
            assertEquals(a, a.equals("dark_abandoned_child"), compatible("stars_law", a));
        }
    }

    @Test
    public void namedExclusionsKeepEnchantmentsApart() {
        for (String pair : EXCLUSIVE) {
            // The names contain underscores but no spaces, so the split always yields exactly two
            // parts.
            String[] names = pair.split(" ");
            assertFalse(pair, compatible(names[0], names[1]));
            // Both directions are needed because compatible asks only the first name's rule.
            assertFalse(pair, compatible(names[1], names[0]));
        }
        // Refusals of built-in enchantments, named only by their Enchantments fields.
        assertFalse(enchantment("long_tail_cat").func_191560_c(Enchantments.field_180309_e));
        assertFalse(enchantment("hard_arrow").func_191560_c(Enchantments.field_185309_u));
        assertFalse(enchantment("healing_by_fire").func_191560_c(Enchantments.field_180310_c));
        assertFalse(enchantment("ancestral_spirit_horn").func_191560_c(Enchantments.field_180310_c));
        // Pairs absent from EXCLUSIVE must stay allowed, so no refusal is broader than its list.
        assertTrue(compatible("hard_arrow", "loretta_big_bow"));
        assertTrue(compatible("long_tail_cat", "exclude"));
    }

    @Test
    public void registerItemNamesItAndRegistersItsInventoryModel() {
        CreativeTabs tab = new CreativeTabs("x");
        Item item = new Item();
        // registerItem must return the same instance it was given, so calls can be chained onto
        // it.
        assertSame(item, ItemUtil.registerItem(item, "flame_rod", tab));
        assertEquals("item.flame_rod", item.func_77658_a());
        assertEquals("flame_rod", item.getRegistryName().func_110623_a());
        assertSame(tab, item.func_77640_w());
        // String.valueOf turns a null model into "null", so an unregistered model fails the
        // comparison and does not throw. The expected text is the ModelResourceLocation form,
        // location plus "#" plus the variant.
        assertEquals(item.getRegistryName() + "#inventory", String.valueOf(ModelLoader.getCustomModel(item, 0)));
    }

    @Test
    public void epilepsyFireBurningIsAnnouncedWhileActiveAndItsEndToo() {
        // Fetched once and read again after each tick, so the assertions pass only if changes show
        // up in this same set.
        Set<Integer> listed = NetworkRegistryHandler.EpilepsyFireBurning.getEntitiesID();
        Potion burning = potion("epilepsy_fire_burning");
        // Its effect lasts 3 ticks, against 100 for the others, so it runs out during the test.
        EntityZombie shortLived = spawn(new EntityZombie(world), 3, 0, 0);
        mob.func_70690_d(new PotionEffect(burning, 100));
        player.func_70690_d(new PotionEffect(burning, 100));
        shortLived.func_70690_d(new PotionEffect(burning, 3));
        tick(1);
        assertTrue(listed.containsAll(Arrays.asList(mob.func_145782_y(), player.func_145782_y(), shortLived.func_145782_y())));
        mob.func_184589_d(burning);
        // Checked before any tick: removing the effect must take the id off the list straight
        // away.
        assertFalse(listed.contains(mob.func_145782_y()));
        tick(1);
        assertTrue(listed.contains(shortLived.func_145782_y()));
        tick(1);
        // After the third tick the 3-tick effect has run out, and its id must be gone while the
        // player's 100-tick one stays.
        assertFalse(listed.contains(shortLived.func_145782_y()));
        assertTrue(listed.contains(player.func_145782_y()));
        // A hit of 100 from mob; after one more tick the player's id must no longer be listed.
        player.func_70097_a(DamageSource.func_76358_a(mob), 100.0F);
        tick(1);
        assertFalse(listed.contains(player.func_145782_y()));
        // On a client world no server is reachable: nothing is sent, and nothing breaks.
        World client = new World(null);
        EntityZombie clientMob = new EntityZombie(client);
        client.func_72838_d(clientMob);
        clientMob.func_70690_d(new PotionEffect(burning, 100));
        client.func_72939_s();
        clientMob.func_184589_d(burning);
        assertFalse(listed.contains(clientMob.func_145782_y()));
    }

    /**
     * Renders one client frame, starting with an entity skin bound as in the game, and checks that every
     * draw was made with the block atlas; returns {vertices in sprite 0, in sprite 1, elsewhere, first-person ones in sprite 1}.
     */
    private static int[] frame() {
        Minecraft mc = Minecraft.func_71410_x();
        TextureAtlasSprite[] sprites = {mc.func_147117_R().func_110572_b("kaliastyle:blocks/yellow_flame_layer_0"),
            mc.func_147117_R().func_110572_b("kaliastyle:blocks/yellow_flame_layer_1")};
        // Both lists belong to the Tessellator singleton and keep growing across frames, so
        // without this earlier frames would inflate the counts.
        Tessellator.func_178181_a().drawnVertices.clear();
        Tessellator.func_178181_a().drawnTextures.clear();
        // With the zombie skin already bound, the check below passes only if the flame code binds
        // the block atlas before it draws.
        mc.func_110434_K().func_110577_a(new ResourceLocation("textures/entity/zombie/zombie.png"));
        mc.renderFrame(0.0F);
        for (ResourceLocation texture : Tessellator.func_178181_a().drawnTextures) {
            // Tessellator records the bound texture once per draw, so this covers every draw in
            // the frame.
            assertEquals(TextureMap.field_110575_b, texture);
        }
        int[] counts = new int[4];
        for (double[] v : Tessellator.func_178181_a().drawnVertices) {
            // Index 2 means "in neither sprite"; a vertex keeps it unless its UV fits inside one.
            int at = 2;
            for (int i = 0; i < 2; i++) {
                TextureAtlasSprite s = sprites[i];
                // The bounds are inclusive, and if a UV fits both sprites, sprite 1 wins because
                // it is tested last.
                if (v[3] >= s.func_94209_e() && v[3] <= s.func_94212_f() && v[4] >= s.func_94206_g() && v[4] <= s.func_94210_h()) {
                    at = i;
                }
            }
            counts[at]++;
            // First-person quads lie at z = -0.5; body-flame layers start at depth 0 and move forward.
            counts[3] += v[2] < 0 && at == 1 ? 1 : 0;
        }
        return counts;
    }

    private static <T extends Entity> T clientCopy(T entity, Entity of) {
        // Sharing the server entity's id lets the client copy match the ids in the burning set.
        entity.func_145769_d(of.func_145782_y());
        entity.func_70107_b(of.field_70165_t, of.field_70163_u, of.field_70161_v);
        Minecraft.func_71410_x().field_71441_e.func_72838_d(entity);
        return entity;
    }

    @Test
    public void clientDrawsYellowFlameOnListedEntitiesAndInFirstPerson() {
        Minecraft mc = Minecraft.func_71410_x();
        // A "missingno" icon name means the sprite was not found in the atlas, so both flame
        // layers must be registered.
        assertNotEquals("missingno", mc.func_147117_R().func_110572_b("kaliastyle:blocks/yellow_flame_layer_0").func_94215_i());
        assertNotEquals("missingno", mc.func_147117_R().func_110572_b("kaliastyle:blocks/yellow_flame_layer_1").func_94215_i());
        // A new world with no server, holding only the two copies added below.
        mc.field_71441_e = new World(null);
        clientCopy(new EntityZombie(mc.field_71441_e), mob);
        mc.field_71439_g = clientCopy(new EntityPlayerSP(mc.field_71441_e), player);
        Potion burning = potion("epilepsy_fire_burning");
        // With nothing burning, no flame vertex must be drawn at all.
        assertEquals("[0, 0, 0, 0]", Arrays.toString(frame()));
        mob.func_70690_d(new PotionEffect(burning, 100));
        tick(1);
        int[] mobOnly = frame();
        assertTrue(mobOnly[0] > 0 && mobOnly[1] > 0);
        // Every vertex must fall in one of the two flame sprites.
        assertEquals(0, mobOnly[2]);
        // Only the mob burns, so no first-person quad may appear.
        assertEquals(0, mobOnly[3]);
        // Halfway to the next tick the flame stands where the body is drawn: halfway from 0 to 1.5.
        GlStateManager.translations.clear();
        mc.renderFrame(0.5F);
        // The clear above makes index 0 the first translate of this frame: the mob's flame
        // placement.
        assertArrayEquals(new float[] {0.75F, 0, 0}, GlStateManager.translations.get(0), 1e-4F);
        // Only the player burns now; renderFrame skips the view entity, so its flame can come only
        // from the hand pass.
        mob.func_184589_d(burning);
        player.func_70690_d(new PotionEffect(burning, 100));
        tick(1);
        int[] playerOnly = frame();
        // Even first-person drawing must use only the two flame sprites.
        assertEquals(0, playerOnly[2]);
        // Two first-person quads of layer 1, one each side.
        assertEquals(8, playerOnly[3]);
    }
}
