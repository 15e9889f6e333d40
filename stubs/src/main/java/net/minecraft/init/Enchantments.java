// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.init;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.inventory.EntityEquipmentSlot;

public class Enchantments {
    private static final EntityEquipmentSlot[] ARMOR = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};
    private static final EntityEquipmentSlot[] HAND = {EntityEquipmentSlot.MAINHAND};

    public static final Enchantment field_180310_c = vanilla(EnumEnchantmentType.ARMOR, ARMOR, "protectionAll"); // PROTECTION
    public static final Enchantment field_180309_e = vanilla(EnumEnchantmentType.ARMOR_FEET, ARMOR, "protectionFall"); // FEATHER_FALLING
    public static final Enchantment field_185309_u = vanilla(EnumEnchantmentType.BOW, HAND, "arrowDamage"); // POWER
    public static final Enchantment field_185311_w = vanilla(EnumEnchantmentType.BOW, HAND, "arrowFire"); // FLAME

    /**
     * Every one gets COMMON rarity and max level 1 in this stub; in the game Protection, Feather
     * Falling and Power reach levels 4, 4 and 5.
     */
    private static Enchantment vanilla(EnumEnchantmentType type, EntityEquipmentSlot[] slots, String name) {
        return new Enchantment(Enchantment.Rarity.COMMON, type, slots) {
        }.func_77322_b(name);
    }
}
