// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.enchantment;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.registries.IForgeRegistryEntry;

public abstract class Enchantment extends IForgeRegistryEntry.Impl<Enchantment> {
    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }

    public final EntityEquipmentSlot[] field_185263_a; // applicableEquipmentTypes
    private final Rarity rarity;
    public EnumEnchantmentType field_77351_y; // type
    protected String field_77350_z; // name

    protected Enchantment(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        rarity = rarityIn;
        field_77351_y = typeIn;
        field_185263_a = slots;
    }

    /** getMinLevel() */
    public int func_77319_d() {
        return 1;
    }

    /** getMaxLevel() */
    public int func_77325_b() {
        return 1;
    }

    /** getMinEnchantability() */
    public int func_77321_a(int enchantmentLevel) {
        return 1 + enchantmentLevel * 10;
    }

    /** getMaxEnchantability() */
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) + 5;
    }

    /** canApplyTogether() */
    protected boolean func_77326_a(Enchantment ench) {
        return this != ench;
    }

    /** isCompatibleWith(): both must accept the other. */
    public final boolean func_191560_c(Enchantment ench) {
        return func_77326_a(ench) && ench.func_77326_a(this);
    }

    /** setName() */
    public Enchantment func_77322_b(String enchName) {
        field_77350_z = enchName;
        return this;
    }

    /** canApply(): whether the type fits the item (an anvil asks this). */
    public boolean func_92089_a(ItemStack stack) {
        return !stack.func_190926_b() && field_77351_y.func_77557_a(stack.func_77973_b());
    }

    /** Forge: whether the enchanting table may put it on the stack; by default the type decides. */
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return func_92089_a(stack);
    }

    /** isTreasureEnchantment() */
    public boolean func_185261_e() {
        return false;
    }

    /** isCurse() */
    public boolean func_190936_d() {
        return false;
    }
}
