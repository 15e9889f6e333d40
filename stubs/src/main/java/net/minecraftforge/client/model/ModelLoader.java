// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

/** Keeps the model each item's metadata is drawn with. */
public class ModelLoader {
    private static final Map<Item, Map<Integer, ModelResourceLocation>> customModels = new HashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        customModels.computeIfAbsent(item, i -> new HashMap<>()).put(metadata, model);
    }

    /** The model set for the item and metadata, or null. */
    public static ModelResourceLocation getCustomModel(Item item, int metadata) {
        return customModels.getOrDefault(item, new HashMap<>()).get(metadata);
    }
}
