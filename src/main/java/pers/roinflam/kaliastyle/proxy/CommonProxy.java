/*
 * Base proxy whose item-model hook does nothing; ItemUtil.registerItem calls it once per item with
 * meta 0 and "inventory".
 */
package pers.roinflam.kaliastyle.proxy;

import net.minecraft.item.Item;

public class CommonProxy {
    /**
     * 为物品注册模型，客户端代理覆盖
     */
    public void registerItemRenderer(Item item, int meta, String id) {}
}
