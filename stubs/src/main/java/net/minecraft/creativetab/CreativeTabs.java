// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.creativetab;

/** A page of the creative inventory; the stand-in has no inventory screen to show it on. */
public class CreativeTabs {
    public CreativeTabs(String label) {
    }
}
