// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.enchantment;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemSword;

public enum EnumEnchantmentType {
    ALL, ARMOR, ARMOR_FEET, ARMOR_LEGS, ARMOR_CHEST, ARMOR_HEAD, WEAPON, DIGGER, FISHING_ROD, BREAKABLE, BOW, WEARABLE;

    /** canEnchantItem() */
    public boolean func_77557_a(Item itemIn) {
        switch (this) {
            case ALL:
                for (EnumEnchantmentType type : values()) {
                    if (type != ALL && type.func_77557_a(itemIn)) {
                        return true;
                    }
                }
                return false;
            case ARMOR:
            // WEARABLE accepts only armor in this stub; the game also accepts elytra, mob heads
            // and pumpkins.
            case WEARABLE:
                return itemIn instanceof ItemArmor;
            case ARMOR_FEET:
                return isArmor(itemIn, EntityEquipmentSlot.FEET);
            case ARMOR_LEGS:
                return isArmor(itemIn, EntityEquipmentSlot.LEGS);
            case ARMOR_CHEST:
                return isArmor(itemIn, EntityEquipmentSlot.CHEST);
            case ARMOR_HEAD:
                return isArmor(itemIn, EntityEquipmentSlot.HEAD);
            case WEAPON:
                return itemIn instanceof ItemSword;
            case BREAKABLE:
                return itemIn.func_77645_m();
            case BOW:
                return itemIn instanceof ItemBow;
            default:
                // The stand-in has no tools or fishing rods.
                return false;
        }
    }

    private static boolean isArmor(Item itemIn, EntityEquipmentSlot slot) {
        return itemIn instanceof ItemArmor && ((ItemArmor) itemIn).field_77881_a == slot;
    }
}
