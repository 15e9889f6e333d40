// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.enchantment.Enchantment;

/** A stack of an item with the enchantments put on it and their levels. */
public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null); // EMPTY

    private final Item item;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item itemIn) {
        item = itemIn;
    }

    /** getItem() */
    public Item func_77973_b() {
        return item;
    }

    /** isEmpty() */
    public boolean func_190926_b() {
        return item == null;
    }

    /** addEnchantment() */
    public void func_77966_a(Enchantment ench, int level) {
        enchantments.put(ench, level);
    }

    /** The level of that enchantment on the stack, 0 when absent (what the game keeps in NBT). */
    public int enchantmentLevel(Enchantment ench) {
        return enchantments.getOrDefault(ench, 0);
    }
}
