// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.enchantment;

import net.minecraft.item.ItemStack;

public class EnchantmentHelper {
    /** getEnchantmentLevel(): 0 when absent or the stack is empty. */
    public static int func_77506_a(Enchantment enchID, ItemStack stack) {
        return stack.func_190926_b() ? 0 : stack.enchantmentLevel(enchID);
    }
}
