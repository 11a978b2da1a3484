package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * One json string travels in this message: the player's snapshot for the mines menu.
 */
public final class MsgOpenMines implements IMessage {

    public String json;

    public MsgOpenMines() {
    }

    public MsgOpenMines(String json) {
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
    public static final class Noop implements IMessageHandler<MsgOpenMines, IMessage> {

        public Noop() {
        }

        @Override
        public IMessage onMessage(MsgOpenMines msg, MessageContext ctx) {
            return null;
        }
    }
}
