/*
 * Carries a menu action name and its payload from client to server. The handler spends a rate
 * token through ActionGate and queues a MineActionTask on ServerTaskQueue. When either step
 * refuses, it sends at most one feedback message a second.
 */
package com.ixvitor.nationmines.network;

import com.ixvitor.nationmines.common.ServerTaskQueue;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.security.StringVault;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Carries one menu action and its payload from the client to the server.
 */
public final class MsgMineAction implements IMessage {

    public String action;
    public String payload;

    public MsgMineAction() {
    }

    public MsgMineAction(String action, String payload) {
        this.action = action;
        this.payload = payload;
    }

    /**
     * Reads the two strings in the same order toBytes writes them. PacketStrings.read never
     * returns null, so both fields are set after decoding.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        this.action = PacketStrings.read(buf);
        this.payload = PacketStrings.read(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        PacketStrings.write(buf, this.action);
        PacketStrings.write(buf, this.payload);
    }

    /**
     * Passes an action through the rate gate and queues it for the server thread.
     */
    public static final class Handler implements IMessageHandler<MsgMineAction, IMessage> {

        public Handler() {
        }

        @Override
        public IMessage onMessage(MsgMineAction msg, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            UUID id = PlayerMineData.playerUuid(player);
            long now = System.currentTimeMillis();
            // The queue receives character counts, not UTF-8 byte counts, as this task's cost.
            int cost = msg.action.length() + msg.payload.length();
            // allow runs first, so if it refuses, offer is never called. If offer refuses after
            // allow passed, the token is already spent.
            if (!ActionGate.allow(id, msg.action, now)
                    || !ServerTaskQueue.offer(id, new MineActionTask(this, player, msg), cost)) {
                if (ActionGate.notify(id, now)) {
                    NetworkHandler.CHANNEL.sendTo(new MsgMineFeedback(false, StringVault.decode("")), player);
                }
            }
            // No reply packet goes back, and any answer to the player goes out through sendTo
            // instead.
            return null;
        }
    }
}
