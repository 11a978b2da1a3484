package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * One json string travels in this message; every constructor and serializer method throws
 * IllegalStateException.
 */
public final class MsgOpenMines implements IMessage {

    public String json;

    public MsgOpenMines() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public MsgOpenMines(String json) {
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
     * Noop throws on construction, so its onMessage is unreachable for any MsgOpenMines.
     */
    public static final class Noop implements IMessageHandler<MsgOpenMines, IMessage> {

        public Noop() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        @Override
        public IMessage onMessage(MsgOpenMines msg, MessageContext ctx) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
