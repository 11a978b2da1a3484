package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Carries one json string; the no-arg constructor is used to create incoming messages.
 */
public final class MsgMineHud implements IMessage {

    public String json;

    public MsgMineHud() {
    }

    public MsgMineHud(String json) {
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
    public static final class Noop implements IMessageHandler<MsgMineHud, IMessage> {

        public Noop() {
        }

        @Override
        public IMessage onMessage(MsgMineHud msg, MessageContext ctx) {
            return null;
        }
    }
}
