/*
 * Mod entry class: it fixes the mod id used for registry names and the network channel, holds the
 * proxy chosen per side, and registers network messages during pre-initialization.
 */
package pers.roinflam.kaliastyle;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import pers.roinflam.kaliastyle.network.NetworkRegistryHandler;
import pers.roinflam.kaliastyle.proxy.CommonProxy;

/**
 * 模组主类
 */
@Mod(modid = KaliaStyle.MOD_ID)
public class KaliaStyle {
    public static final String MOD_ID = "kaliastyle";

    @Mod.Instance
    public static KaliaStyle instance;

    /** 客户端为 ClientProxy，服务端为 CommonProxy **/
    @SidedProxy(clientSide = "pers.roinflam.kaliastyle.proxy.ClientProxy", serverSide = "pers.roinflam.kaliastyle.proxy.CommonProxy")
    public static CommonProxy proxy;

    /**
     * This call also creates the channel, which NetworkRegistryHandler builds in a static field
     * when that class first loads.
     */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent evt) {
        // 注册网络频道与消息
        NetworkRegistryHandler.register();
    }
}
