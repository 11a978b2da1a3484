package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Holds a single json string; construction and both byte methods throw IllegalStateException, so
 * no snapshot crosses the wire.
 */
public final class MsgMinesSnapshot implements IMessage {

    public String json;

    public MsgMinesSnapshot() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public MsgMinesSnapshot(String json) {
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
     * Constructing Noop throws, so onMessage cannot run and a received snapshot is never handled
     * here.
     */
    public static final class Noop implements IMessageHandler<MsgMinesSnapshot, IMessage> {

        public Noop() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        @Override
        public IMessage onMessage(MsgMinesSnapshot msg, MessageContext ctx) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
