// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.item;

/** The item form of a block; the stand-in has no blocks to hold. */
public class ItemBlock extends Item {
}
