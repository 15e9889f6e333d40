// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.item;

import net.minecraft.inventory.EntityEquipmentSlot;

public class ItemArmor extends Item {
    public final EntityEquipmentSlot field_77881_a; // armorType

    public ItemArmor(EntityEquipmentSlot equipmentSlotIn) {
        field_77881_a = equipmentSlotIn;
        func_77656_e(240);
    }
}
