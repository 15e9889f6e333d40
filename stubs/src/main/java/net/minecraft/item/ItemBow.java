// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.item;

public class ItemBow extends Item {
    public ItemBow() {
        func_77656_e(384);
    }
}
