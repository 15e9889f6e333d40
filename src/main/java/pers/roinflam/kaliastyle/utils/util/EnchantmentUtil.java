package pers.roinflam.kaliastyle.utils.util;

import net.minecraft.enchantment.Enchantment;

public class EnchantmentUtil {
    /**
     * 初始化并注册附魔
     *
     * @param enchantment     要注册的附魔
     * @param unlocalizedName 附魔的名字
     * @return 已注册的附魔
     */
    public static Enchantment registerEnchantment(Enchantment enchantment, String unlocalizedName) {
        // One string serves as both translation name and registry name, so it must suit both uses.
        enchantment.func_77322_b(unlocalizedName);
        enchantment.setRegistryName(unlocalizedName);
        return enchantment;
    }
}
