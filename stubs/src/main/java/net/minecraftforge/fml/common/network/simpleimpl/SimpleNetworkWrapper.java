// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

/**
 * A channel of messages told apart by a discriminator byte. The client and the integrated server
 * share this JVM, as in single player, so a message sent to a player is written to bytes, read
 * back into a new message of its registered class and handed to the client-side handler.
 */
public class SimpleNetworkWrapper {
    private static final class Registration {
        final IMessageHandler<IMessage, ? extends IMessage> handler;
        final Class<? extends IMessage> type;

        Registration(IMessageHandler<IMessage, ? extends IMessage> handler, Class<? extends IMessage> type) {
            this.handler = handler;
            this.type = type;
        }
    }

    private final String channelName;
    private final Map<Side, Map<Integer, Registration>> handlers = new HashMap<>();
    private final Map<Class<? extends IMessage>, Integer> discriminators = new HashMap<>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side) {
        try {
            IMessageHandler<IMessage, ? extends IMessage> handler = (IMessageHandler<IMessage, ? extends IMessage>) messageHandler.getDeclaredConstructor().newInstance();
            handlers.computeIfAbsent(side, s -> new HashMap<>()).put(discriminator, new Registration(handler, requestMessageType));
            discriminators.put(requestMessageType, discriminator);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create handler for channel " + channelName, e);
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) {
            throw new IllegalArgumentException("Undefined discriminator for message type " + message.getClass().getName() + " in channel " + channelName);
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);
        Registration registration = handlers.getOrDefault(Side.CLIENT, new HashMap<>()).get((int) buf.readByte());
        if (registration == null) {
            return;
        }
        try {
            IMessage received = registration.type.getDeclaredConstructor().newInstance();
            received.fromBytes(buf);
            registration.handler.onMessage(received, new MessageContext(Side.CLIENT));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read message of channel " + channelName, e);
        }
    }
}
