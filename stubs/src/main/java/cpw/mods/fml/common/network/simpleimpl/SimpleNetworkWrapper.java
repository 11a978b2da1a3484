// Stand-in for Forge/FML for Minecraft 1.7.10 (not their code): only the members this mod calls.
package cpw.mods.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * Server and client share one JVM, as in an integrated server: each message is written with toBytes on a ByteBuf,
 * read back with fromBytes into a new instance, and handed to the handler registered for the receiving side.
 * The client is the one player the stand-in Minecraft is bound to, while its connection is open; messages to other
 * players, or to a client whose connection was closed, are encoded and dropped.
 */
public class SimpleNetworkWrapper {
    private final String channel;
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    private final Map<Side, Map<Class<?>, IMessageHandler>> handlers = new HashMap<Side, Map<Class<?>, IMessageHandler>>();

    public SimpleNetworkWrapper(String channel) { this.channel = channel; }

    public String name() { return channel; }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            registerMessage(handler.newInstance(), type, discriminator, side);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        Integer existing = discriminators.get(type);
        if (existing != null && existing != discriminator) throw new IllegalArgumentException("two discriminators for " + type);
        for (Map.Entry<Class<?>, Integer> e : discriminators.entrySet()) {
            if (e.getValue() == discriminator && e.getKey() != type) throw new IllegalArgumentException("discriminator " + discriminator + " used twice");
        }
        discriminators.put(type, discriminator);
        Map<Class<?>, IMessageHandler> forSide = handlers.get(side);
        if (forSide == null) handlers.put(side, forSide = new HashMap<Class<?>, IMessageHandler>());
        forSide.put(type, handler);
    }

    private IMessage wire(IMessage message) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) throw new IllegalArgumentException("unregistered message " + message.getClass());
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);
        try {
            buf.readByte();
            IMessage copy = message.getClass().newInstance();
            copy.fromBytes(buf);
            return copy;
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            buf.release();
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(IMessage message, Side side, EntityPlayerMP sender) {
        Map<Class<?>, IMessageHandler> forSide = handlers.get(side);
        IMessageHandler handler = forSide == null ? null : forSide.get(message.getClass());
        if (handler == null) throw new IllegalStateException("no " + side + " handler for " + message.getClass());
        // FML ties the effective side to the running thread, while this stub sets one shared
        // static for the handler's run and restores it in the finally block, even if the handler
        // throws.
        Side before = FMLCommonHandler.effectiveSide;
        FMLCommonHandler.effectiveSide = side;
        try {
            IMessage reply = handler.onMessage(message, new MessageContext(side, sender == null ? null : sender.field_71135_a));
            if (reply != null) {
                if (side == Side.SERVER) sendTo(reply, sender);
                else sendToServer(reply);
            }
        } finally {
            FMLCommonHandler.effectiveSide = before;
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        IMessage copy = wire(message);
        // Unlike FML, which hands the packet to the network and returns, here the client handler,
        // and any reply it sends, runs on the caller's thread before sendTo returns.
        if (player != null && Minecraft.func_71410_x().isConnectedAs(player)) deliver(copy, Side.CLIENT, null);
    }

    public void sendToAll(IMessage message) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return;
        for (EntityPlayerMP player : server.func_71203_ab().field_72404_b) sendTo(message, player);
    }

    public void sendToDimension(IMessage message, int dimension) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return;
        for (EntityPlayerMP player : server.func_71203_ab().field_72404_b) if (player.field_71093_bK == dimension) sendTo(message, player);
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return;
        for (EntityPlayerMP player : server.func_71203_ab().field_72404_b) {
            if (player.field_71093_bK == point.dimension && player.func_70011_f(point.x, point.y, point.z) <= point.range) sendTo(message, player);
        }
    }

    public void sendToServer(IMessage message) {
        IMessage copy = wire(message);
        EntityPlayerMP sender = Minecraft.func_71410_x().boundPlayer();
        if (sender != null) deliver(copy, Side.SERVER, sender);
    }
}
