/*
 * Owns the mod's network channel and one message type that tells a client which entity ids are
 * burning. The server sends an id and a flag through sendClientCustomPacket. The client handler
 * then adds or removes that id in a shared set, which client code reads through getEntitiesID.
 * Messages must be registered on NETWORK before any is sent.
 */
package pers.roinflam.kaliastyle.network;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.ByteBuf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

import pers.roinflam.kaliastyle.KaliaStyle;

/**
 * 模组的网络频道
 */
public class NetworkRegistryHandler {
    public static final SimpleNetworkWrapper NETWORK = NetworkRegistry.INSTANCE.newSimpleChannel(KaliaStyle.MOD_ID);

    /** 注册消息，模组预初始化时调用 **/
    public static void register() {
        // Discriminator 0 identifies this message on the channel, so another message must use a
        // different number. Side.CLIENT means the handler runs on the receiving client.
        NETWORK.registerMessage(EpilepsyFireBurning.Handler.class, EpilepsyFireBurning.Message.class, 0, Side.CLIENT);
    }

    /**
     * 癫痫怒火灼烧：告诉客户端哪些实体正在燃烧
     */
    public static class EpilepsyFireBurning {
        // 客户端记录的燃烧实体id；消息在网络线程里处理，渲染线程读取，所以用并发集合
        private static final Set<Integer> ENTITIES_ID = ConcurrentHashMap.newKeySet();

        /** 向玩家发送该实体是否在燃烧 **/
        public static void sendClientCustomPacket(EntityPlayer player, int entityId, boolean burning) {
            // Only server-side player objects can be sent to; for any other player, including
            // null, nothing is sent.
            if (player instanceof EntityPlayerMP) {
                NETWORK.sendTo(new Message(entityId, burning), (EntityPlayerMP) player);
            }
        }

        public static Set<Integer> getEntitiesID() {
            return ENTITIES_ID;
        }

        public static class Message implements IMessage {
            private int entityId;
            private boolean burning;

            /**
             * The empty constructor lets the receiving side create an instance before fromBytes
             * fills it.
             */
            public Message() {
            }

            public Message(int entityId, boolean burning) {
                this.entityId = entityId;
                this.burning = burning;
            }

            @Override
            public void fromBytes(ByteBuf buf) {
                entityId = buf.readInt();
                burning = buf.readBoolean();
            }

            @Override
            public void toBytes(ByteBuf buf) {
                buf.writeInt(entityId);
                buf.writeBoolean(burning);
            }
        }

        /**
         * Returns null, so no reply is sent. Adding an id that is already present, or removing one
         * that is absent, leaves the set unchanged.
         */
        public static class Handler implements IMessageHandler<Message, IMessage> {
            @Override
            public IMessage onMessage(Message message, MessageContext ctx) {
                if (message.burning) {
                    ENTITIES_ID.add(message.entityId);
                } else {
                    ENTITIES_ID.remove(message.entityId);
                }
                return null;
            }
        }
    }
}
