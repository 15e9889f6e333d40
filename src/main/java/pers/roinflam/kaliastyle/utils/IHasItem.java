/*
 * Contract for types that expose an associated ItemBlock through one getter.
 */
package pers.roinflam.kaliastyle.utils;

import net.minecraft.item.ItemBlock;

public interface IHasItem {
    ItemBlock getItemBlock();
}
