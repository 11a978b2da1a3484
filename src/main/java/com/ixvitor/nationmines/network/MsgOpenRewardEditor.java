package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * The json field carries the snapshot the reward editor opens with.
 */
public final class MsgOpenRewardEditor implements IMessage {

    public String json;

    public MsgOpenRewardEditor() {
    }

    public MsgOpenRewardEditor(String json) {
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
    public static final class Noop implements IMessageHandler<MsgOpenRewardEditor, IMessage> {

        public Noop() {
        }

        @Override
        public IMessage onMessage(MsgOpenRewardEditor msg, MessageContext ctx) {
            return null;
        }
    }
}
