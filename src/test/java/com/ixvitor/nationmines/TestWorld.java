package com.ixvitor.nationmines;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.MineState;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.network.MsgMineAction;
import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Bootstrap;
import net.minecraft.server.MinecraftServer;

/**
 * The server side of the start shared by the service tests: the mod's files in a folder, a stand-in server, players;
 * and the messages the tests hand across the connection that the client's check closes.
 */
public final class TestWorld {
    private TestWorld() {}

    /** Loads mines, rewards, state and player data from dir as serverStarting does, and starts a stand-in server. */
    public static MinecraftServer start(File dir) {
        Bootstrap.func_151354_b();
        NationMines.configDir = dir;
        MineConfig.load(dir);
        RewardConfig.load(new File(dir, "rewards.json"));
        MineState.load(dir);
        PlayerMineData.init(dir);
        return new MinecraftServer();
    }

    /** A player online in the overworld, its UUID drawn from its name. */
    public static EntityPlayerMP login(MinecraftServer server, String name) {
        EntityPlayerMP player = new EntityPlayerMP(server, server.func_71218_a(0),
                new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        server.func_71203_ab().field_72404_b.add(player);
        server.func_71218_a(0).field_73010_i.add(player);
        return player;
    }

    /** The message as the other side reads it, through toBytes and fromBytes. */
    @SuppressWarnings("unchecked")
    public static <T extends IMessage> T wire(T message) throws Exception {
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        T copy = (T) message.getClass().newInstance();
        copy.fromBytes(buf);
        return copy;
    }

    /** A message from the server, handled by the client handler the mod registers for it. */
    public static <T extends IMessage> void toClient(IMessageHandler<T, ?> handler, T message) throws Exception {
        handler.onMessage(wire(message), new MessageContext(Side.CLIENT, null));
    }

    /** A menu action from that player's client, handled by the server. */
    public static void toServer(EntityPlayerMP player, MsgMineAction action) throws Exception {
        new MsgMineAction.Handler().onMessage(wire(action), new MessageContext(Side.SERVER, player.field_71135_a));
    }

    /** The mod's channel, keeping each message with its player (null: to the server) before sending it on. */
    public static final class Recording extends SimpleNetworkWrapper {
        private final SimpleNetworkWrapper channel;
        private final List<Object[]> sent = new ArrayList<Object[]>();

        public Recording(SimpleNetworkWrapper channel) {
            super(channel.name());
            this.channel = channel;
        }

        @Override public void sendTo(IMessage message, EntityPlayerMP player) { sent.add(new Object[] {message, player}); channel.sendTo(message, player); }

        @Override public void sendToServer(IMessage message) { sent.add(new Object[] {message, null}); channel.sendToServer(message); }

        /** The messages of that type sent to that player, oldest first. */
        public <T extends IMessage> List<T> sent(Class<T> type, EntityPlayerMP player) {
            List<T> out = new ArrayList<T>();
            for (Object[] entry : sent) if (type.isInstance(entry[0]) && entry[1] == player) out.add(type.cast(entry[0]));
            return out;
        }

        public <T extends IMessage> T last(Class<T> type, EntityPlayerMP player) {
            List<T> all = sent(type, player);
            return all.isEmpty() ? null : all.get(all.size() - 1);
        }
    }
}
