// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    private String unlocalizedName;
    private CreativeTabs tabToDisplayOn;
    private int maxDamage;

    /** setUnlocalizedName() */
    public Item func_77655_b(String name) {
        unlocalizedName = name;
        return this;
    }

    /** getUnlocalizedName() */
    public String func_77658_a() {
        return "item." + unlocalizedName;
    }

    /** setCreativeTab() */
    public Item func_77637_a(CreativeTabs tab) {
        tabToDisplayOn = tab;
        return this;
    }

    /** getCreativeTab() */
    public CreativeTabs func_77640_w() {
        return tabToDisplayOn;
    }

    /** setMaxDamage() */
    protected Item func_77656_e(int maxDamageIn) {
        maxDamage = maxDamageIn;
        return this;
    }

    /** isDamageable() */
    public boolean func_77645_m() {
        // The game also requires the item to have no subtypes or a stack size of one.
        return maxDamage > 0;
    }
}
