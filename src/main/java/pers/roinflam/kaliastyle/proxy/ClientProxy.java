/*
 * Client-side proxy that overrides the item renderer hook to point an item's metadata at a model
 * named by the item's registry name and the given variant id.
 */
package pers.roinflam.kaliastyle.proxy;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.model.ModelLoader;

/**
 * 客户端代理
 */
public class ClientProxy extends CommonProxy {
    /**
     * 为物品注册模型
     */
    @Override
    public void registerItemRenderer(Item item, int meta, String id) {
        ModelLoader.setCustomModelResourceLocation(item, meta, new ModelResourceLocation(item.getRegistryName(), id));
    }
}
