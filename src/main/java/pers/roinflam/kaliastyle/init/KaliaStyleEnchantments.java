/*
 * Builds all of the mod's enchantments as static fields, each with its rarity, item type and slot
 * array. Each constructor adds its enchantment to ENCHANTMENTS, so initialising this class fills
 * that list in declaration order. The group lists near the end are built from fields that already
 * exist by then, and the registry handler passes the whole list to Forge at once. Java runs static
 * initialisers top to bottom, so any field read during construction must be declared above the
 * calls that read it; if ENCHANTMENTS came later it would still be null and the first constructor
 * would fail.
 */
package pers.roinflam.kaliastyle.init;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.Enchantment.Rarity;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.enchantment.EnchantmentAduraMoonlightSword;
import pers.roinflam.kaliastyle.enchantment.EnchantmentAncestralSpiritHorn;
import pers.roinflam.kaliastyle.enchantment.EnchantmentAncientDragonLightning;
import pers.roinflam.kaliastyle.enchantment.EnchantmentBlackFlameBlade;
import pers.roinflam.kaliastyle.enchantment.EnchantmentBloodCollection;
import pers.roinflam.kaliastyle.enchantment.EnchantmentBloodSlash;
import pers.roinflam.kaliastyle.enchantment.EnchantmentCalamity;
import pers.roinflam.kaliastyle.enchantment.EnchantmentCallStar;
import pers.roinflam.kaliastyle.enchantment.EnchantmentCorruptedWingSword;
import pers.roinflam.kaliastyle.enchantment.EnchantmentDarkMoon;
import pers.roinflam.kaliastyle.enchantment.EnchantmentDeathBlade;
import pers.roinflam.kaliastyle.enchantment.EnchantmentDragonBreathCorruption;
import pers.roinflam.kaliastyle.enchantment.EnchantmentEmptyEpilepsyFire;
import pers.roinflam.kaliastyle.enchantment.EnchantmentEpilepsyFire;
import pers.roinflam.kaliastyle.enchantment.EnchantmentExclude;
import pers.roinflam.kaliastyle.enchantment.EnchantmentFireDevoured;
import pers.roinflam.kaliastyle.enchantment.EnchantmentFreezingEarthquake;
import pers.roinflam.kaliastyle.enchantment.EnchantmentGoldenDungTurtle;
import pers.roinflam.kaliastyle.enchantment.EnchantmentHardArrow;
import pers.roinflam.kaliastyle.enchantment.EnchantmentHealingByFire;
import pers.roinflam.kaliastyle.enchantment.EnchantmentHypnoticArrow;
import pers.roinflam.kaliastyle.enchantment.EnchantmentHypnoticSmoke;
import pers.roinflam.kaliastyle.enchantment.EnchantmentInvisibleWeapon;
import pers.roinflam.kaliastyle.enchantment.EnchantmentLongTailCat;
import pers.roinflam.kaliastyle.enchantment.EnchantmentLorettaBigBow;
import pers.roinflam.kaliastyle.enchantment.EnchantmentLorettaTrick;
import pers.roinflam.kaliastyle.enchantment.EnchantmentLungeUp;
import pers.roinflam.kaliastyle.enchantment.EnchantmentMoonOfNoxtura;
import pers.roinflam.kaliastyle.enchantment.EnchantmentOfferSword;
import pers.roinflam.kaliastyle.enchantment.EnchantmentPatience;
import pers.roinflam.kaliastyle.enchantment.EnchantmentPreciseLightning;
import pers.roinflam.kaliastyle.enchantment.EnchantmentPyroxeneIce;
import pers.roinflam.kaliastyle.enchantment.EnchantmentRegressivePrinciple;
import pers.roinflam.kaliastyle.enchantment.EnchantmentScarletCorruption;
import pers.roinflam.kaliastyle.enchantment.EnchantmentStarsLaw;
import pers.roinflam.kaliastyle.enchantment.EnchantmentToppsStand;
import pers.roinflam.kaliastyle.enchantment.EnchantmentVicDragonThunder;
import pers.roinflam.kaliastyle.enchantment.EnchantmentWaveStoneMagic;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentAncestralSpirits;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentBadOmen;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentBlasphemy;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentBlood;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentBrokenStar;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentDarkAbandonedChild;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentDoomedDeath;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentFullMoon;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentGiantFlame;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentGoldenLaw;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentLivingCorpse;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentTimeReversal;
import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentWarrior;

/**
 * 模组的全部附魔
 * <pre> 稀有度：宝藏/诅咒或最低附魔能力值≥35 为 VERY_RARE，25~34 为 RARE，15~24 为 UNCOMMON，其余为 COMMON。 </pre>
 */
@Mod.EventBusSubscriber
public class KaliaStyleEnchantments {
    // 必须最先声明：每个附魔在构造时把自己加进来
    public static final List<Enchantment> ENCHANTMENTS = new ArrayList<>();

    /** 主手（武器、弓） **/
    private static final EntityEquipmentSlot[] MAINHAND = new EntityEquipmentSlot[]{EntityEquipmentSlot.MAINHAND};
    /** 穿戴的盔甲 **/
    private static final EntityEquipmentSlot[] ARMOR = new EntityEquipmentSlot[]{EntityEquipmentSlot.HEAD,
        EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};

    // 武器：读取攻击者（或持有者）主手。附魔台上拒绝盔甲的几个（黑焰之刃、隐形武器、辉石冰）为 ALL 类型
    public static final Enchantment ADURA_MOONLIGHT_SWORD = new EnchantmentAduraMoonlightSword(Rarity.RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    /**
     * MAINHAND is a single array instance shared by every main-hand enchantment here, so writing
     * into it would change the slots of all of them at once.
     */
    public static final Enchantment BLACK_FLAME_BLADE = new EnchantmentBlackFlameBlade(Rarity.VERY_RARE, EnumEnchantmentType.ALL, MAINHAND);
    public static final Enchantment BLOOD_COLLECTION = new EnchantmentBloodCollection(Rarity.RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment BLOOD_SLASH = new EnchantmentBloodSlash(Rarity.UNCOMMON, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment CORRUPTED_WING_SWORD = new EnchantmentCorruptedWingSword(Rarity.UNCOMMON, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment DARK_MOON = new EnchantmentDarkMoon(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment DEATH_BLADE = new EnchantmentDeathBlade(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment EPILEPSY_FIRE = new EnchantmentEpilepsyFire(Rarity.COMMON, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment FIRE_DEVOURED = new EnchantmentFireDevoured(Rarity.COMMON, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment GOLDEN_DUNG_TURTLE = new EnchantmentGoldenDungTurtle(Rarity.COMMON, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment HYPNOTIC_SMOKE = new EnchantmentHypnoticSmoke(Rarity.RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment INVISIBLE_WEAPON = new EnchantmentInvisibleWeapon(Rarity.VERY_RARE, EnumEnchantmentType.ALL, MAINHAND);
    public static final Enchantment LUNGE_UP = new EnchantmentLungeUp(Rarity.UNCOMMON, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment OFFER_SWORD = new EnchantmentOfferSword(Rarity.COMMON, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment PATIENCE = new EnchantmentPatience(Rarity.COMMON, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment SCARLET_CORRUPTION = new EnchantmentScarletCorruption(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    /**
     * Paired with GOLDEN_LAW in LAW; LAW is built after both fields are assigned, so neither of
     * its entries is null.
     */
    public static final Enchantment STARS_LAW = new EnchantmentStarsLaw(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment VIC_DRAGON_THUNDER = new EnchantmentVicDragonThunder(Rarity.RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment WAVE_STONE_MAGIC = new EnchantmentWaveStoneMagic(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);

    // 弓：读取射手主手
    public static final Enchantment CALL_STAR = new EnchantmentCallStar(Rarity.RARE, EnumEnchantmentType.BOW, MAINHAND);
    /**
     * Bow enchantments use the same shared MAINHAND array, so a bow held in the off hand is not
     * among their slots.
     */
    public static final Enchantment DRAGON_BREATH_CORRUPTION = new EnchantmentDragonBreathCorruption(Rarity.RARE, EnumEnchantmentType.BOW, MAINHAND);
    public static final Enchantment EMPTY_EPILEPSY_FIRE = new EnchantmentEmptyEpilepsyFire(Rarity.VERY_RARE, EnumEnchantmentType.BOW, MAINHAND);
    public static final Enchantment HARD_ARROW = new EnchantmentHardArrow(Rarity.VERY_RARE, EnumEnchantmentType.BOW, MAINHAND);
    public static final Enchantment HYPNOTIC_ARROW = new EnchantmentHypnoticArrow(Rarity.RARE, EnumEnchantmentType.BOW, MAINHAND);
    public static final Enchantment LORETTA_BIG_BOW = new EnchantmentLorettaBigBow(Rarity.RARE, EnumEnchantmentType.BOW, MAINHAND);
    public static final Enchantment LORETTA_TRICK = new EnchantmentLorettaTrick(Rarity.VERY_RARE, EnumEnchantmentType.BOW, MAINHAND);
    /**
     * Grouped with the bows but typed ALL. It is UNCOMMON, the only ALL-typed enchantment here
     * that is not VERY_RARE.
     */
    public static final Enchantment PYROXENE_ICE = new EnchantmentPyroxeneIce(Rarity.UNCOMMON, EnumEnchantmentType.ALL, MAINHAND);

    // 盔甲：读取穿戴的盔甲，等级累加
    public static final Enchantment ANCESTRAL_SPIRIT_HORN = new EnchantmentAncestralSpiritHorn(Rarity.UNCOMMON, EnumEnchantmentType.ARMOR, ARMOR);
    /**
     * ARMOR lists all four worn slots and is likewise shared by every armour enchantment,
     * including the armour ones in the recollect block.
     */
    public static final Enchantment ANCIENT_DRAGON_LIGHTNING = new EnchantmentAncientDragonLightning(Rarity.VERY_RARE, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment CALAMITY = new EnchantmentCalamity(Rarity.VERY_RARE, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment EXCLUDE = new EnchantmentExclude(Rarity.RARE, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment FREEZING_EARTHQUAKE = new EnchantmentFreezingEarthquake(Rarity.UNCOMMON, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment HEALING_BY_FIRE = new EnchantmentHealingByFire(Rarity.UNCOMMON, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment LONG_TAIL_CAT = new EnchantmentLongTailCat(Rarity.RARE, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment MOON_OF_NOXTURA = new EnchantmentMoonOfNoxtura(Rarity.VERY_RARE, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment PRECISE_LIGHTNING = new EnchantmentPreciseLightning(Rarity.RARE, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment REGRESSIVE_PRINCIPLE = new EnchantmentRegressivePrinciple(Rarity.VERY_RARE, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment TOPPS_STAND = new EnchantmentToppsStand(Rarity.VERY_RARE, EnumEnchantmentType.ARMOR, ARMOR);

    // 未传诗（recollect）：同一物品上只能有其中一个
    public static final Enchantment ANCESTRAL_SPIRITS = new EnchantmentAncestralSpirits(Rarity.VERY_RARE, EnumEnchantmentType.ARMOR, ARMOR);
    /**
     * Every recollect enchantment is VERY_RARE. The one-per-item rule comes from the RECOLLECT
     * list below, not from sitting in this block, so a new recollect enchantment must be added to
     * that list as well.
     */
    public static final Enchantment BAD_OMEN = new EnchantmentBadOmen(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment BLASPHEMY = new EnchantmentBlasphemy(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment BLOOD = new EnchantmentBlood(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment BROKEN_STAR = new EnchantmentBrokenStar(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment DARK_ABANDONED_CHILD = new EnchantmentDarkAbandonedChild(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment DOOMED_DEATH = new EnchantmentDoomedDeath(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    /**
     * Its compatibility check reads RECOLLECT, which is only assigned after this whole block runs,
     * so that check must not be reached during this class's initialisation while the list is still
     * null. FULL_MOON is itself in the list, so its own check refuses pairing with itself.
     */
    public static final Enchantment FULL_MOON = new EnchantmentFullMoon(Rarity.VERY_RARE, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment GIANT_FLAME = new EnchantmentGiantFlame(Rarity.VERY_RARE, EnumEnchantmentType.ARMOR, ARMOR);
    /**
     * Belongs to both RECOLLECT and LAW, so renaming or removing it means changing both lists.
     */
    public static final Enchantment GOLDEN_LAW = new EnchantmentGoldenLaw(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);
    public static final Enchantment LIVING_CORPSE = new EnchantmentLivingCorpse(Rarity.VERY_RARE, EnumEnchantmentType.ARMOR, ARMOR);
    public static final Enchantment TIME_REVERSAL = new EnchantmentTimeReversal(Rarity.VERY_RARE, EnumEnchantmentType.ARMOR, ARMOR);
    /**
     * Last entry of the recollect block; the groups are created after it, so all thirteen
     * RECOLLECT members are non-null.
     */
    public static final Enchantment WARRIOR = new EnchantmentWarrior(Rarity.VERY_RARE, EnumEnchantmentType.WEAPON, MAINHAND);

    // Read only by the exclusion rules above; their enchantments are not in this source, so these
    // stay null and nothing stands in for them.
    public static Enchantment FIRE_GIVES_POWER;
    public static Enchantment SHELTER_OF_FIRE;
    public static Enchantment EAT_SHIT;
    public static Enchantment VOWED_REVENGE;
    public static Enchantment CAUSALITY_PRINCIPLE;
    public static Enchantment BLACK_FLAME_SHELTER;

    /** 未传诗组 **/
    public static final List<Enchantment> RECOLLECT = Arrays.asList(ANCESTRAL_SPIRITS, BAD_OMEN, BLASPHEMY, BLOOD,
        BROKEN_STAR, DARK_ABANDONED_CHILD, DOOMED_DEATH, FULL_MOON, GIANT_FLAME, GOLDEN_LAW, LIVING_CORPSE,
        TIME_REVERSAL, WARRIOR);
    /** 律法组 **/
    public static final List<Enchantment> LAW = Arrays.asList(STARS_LAW, GOLDEN_LAW);

    /**
     * Running this static handler first initialises the class, so every constructor above has
     * already run and ENCHANTMENTS is complete when the event arrives.
     */
    @SubscribeEvent
    public static void onEnchantmentRegister(RegistryEvent.Register<Enchantment> evt) {
        // The zero-length array only supplies the element type; toArray returns a new array sized
        // to the list, in declaration order.
        evt.getRegistry().registerAll(ENCHANTMENTS.toArray(new Enchantment[0]));
    }
}
