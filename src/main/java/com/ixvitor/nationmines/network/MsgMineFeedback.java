package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * A server answer for the client: closeMenu closes the open menu, text goes to the menu or chat.
 */
public final class MsgMineFeedback implements IMessage {

    public boolean closeMenu;
    public String text;

    public MsgMineFeedback() {
    }

    public MsgMineFeedback(boolean closeMenu, String text) {
        this.closeMenu = closeMenu;
        this.text = text;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.closeMenu = buf.readBoolean();
        this.text = PacketStrings.read(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(this.closeMenu);
        PacketStrings.write(buf, this.text);
    }

    /**
     * Registered where the client side is absent; it drops the message.
     */
    public static final class Noop implements IMessageHandler<MsgMineFeedback, IMessage> {

        public Noop() {
        }

        @Override
        public IMessage onMessage(MsgMineFeedback msg, MessageContext ctx) {
            return null;
        }
    }
}
