package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Holds a single json string: a full snapshot or a delta against the last one sent.
 */
public final class MsgMinesSnapshot implements IMessage {

    public String json;

    public MsgMinesSnapshot() {
    }

    public MsgMinesSnapshot(String json) {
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
    public static final class Noop implements IMessageHandler<MsgMinesSnapshot, IMessage> {

        public Noop() {
        }

        @Override
        public IMessage onMessage(MsgMinesSnapshot msg, MessageContext ctx) {
            return null;
        }
    }
}
