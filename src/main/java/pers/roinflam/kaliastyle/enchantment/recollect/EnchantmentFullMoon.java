/*
 * Enchantment with no behaviour of its own. It registers under the name full_moon, adds itself to
 * the shared list used for the registry event, and defines a single level, fixed enchanting costs
 * and exclusivity against the recollect group.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.inventory.EntityEquipmentSlot;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 满月
 * <pre> 没有自己的效果：穿戴在盔甲上时，暗月（EnchantmentDarkMoon）改用更强的倍率。 </pre>
 */
public class EnchantmentFullMoon extends Enchantment {

    public EnchantmentFullMoon(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "full_moon");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.FULL_MOON;
    }

    @Override
    public int func_77319_d() {
        return 1;
    }

    @Override
    public int func_77325_b() {
        return 1;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // The cost is 38 at every level and the maximum is twice that, 76. A minimum of 38 places
        // it in the VERY_RARE band of the rarity rule.
        return 38;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Anything in RECOLLECT is rejected, and the base check is skipped.
        return !KaliaStyleEnchantments.RECOLLECT.contains(ench);
    }
}
