package pers.roinflam.kaliastyle.utils.util;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

import pers.roinflam.kaliastyle.KaliaStyle;

public class ItemUtil {
    /**
     * 初始化并注册物品
     *
     * @param item     要注册的物品
     * @param name     物品的名字
     * @param tabs 物品的创造标签页
     * @return 已注册的物品
     */
    public static Item registerItem(Item item, String name,CreativeTabs tabs) {
        //注册物品
        item.func_77655_b(name);
        item.setRegistryName(name);
        item.func_77637_a(tabs);
        // 设置物品的基础材质，客户端覆盖
        KaliaStyle.proxy.registerItemRenderer(item, 0, "inventory");
        return item;
    }

}
