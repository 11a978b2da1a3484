package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * The json field carries the snapshot the admin menu opens with.
 */
public final class MsgOpenMineAdmin implements IMessage {

    public String json;

    public MsgOpenMineAdmin() {
    }

    public MsgOpenMineAdmin(String json) {
        this.json = json;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.json = PacketStrings.read(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        PacketStrings.write(buf, this.json);
    }

    /**
     * Registered where the client side is absent; it drops the message.
     */
    public static final class Noop implements IMessageHandler<MsgOpenMineAdmin, IMessage> {

        public Noop() {
        }

        @Override
        public IMessage onMessage(MsgOpenMineAdmin msg, MessageContext ctx) {
            return null;
        }
    }
}
