package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * closeMenu and text are public and mutable; every constructor, fromBytes and toBytes throw
 * IllegalStateException.
 */
public final class MsgMineFeedback implements IMessage {

    public boolean closeMenu;
    public String text;

    public MsgMineFeedback() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public MsgMineFeedback(boolean closeMenu, String text) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void toBytes(ByteBuf buf) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Noop's constructor throws, so its onMessage is unreachable and no feedback message is
     * handled here.
     */
    public static final class Noop implements IMessageHandler<MsgMineFeedback, IMessage> {

        public Noop() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        @Override
        public IMessage onMessage(MsgMineFeedback msg, MessageContext ctx) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
