package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Carries one json string; the no-arg constructor, used to create incoming messages, always
 * throws, so none can be received.
 */
public final class MsgMineHud implements IMessage {

    public String json;

    public MsgMineHud() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public MsgMineHud(String json) {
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
     * Noop cannot be constructed, so its onMessage never returns null or anything else.
     */
    public static final class Noop implements IMessageHandler<MsgMineHud, IMessage> {

        public Noop() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        @Override
        public IMessage onMessage(MsgMineHud msg, MessageContext ctx) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
