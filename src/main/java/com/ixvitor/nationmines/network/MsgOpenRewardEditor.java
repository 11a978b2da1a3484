package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * The json field stays unset; each constructor and both byte methods throw IllegalStateException,
 * so nothing is sent or read.
 */
public final class MsgOpenRewardEditor implements IMessage {

    public String json;

    public MsgOpenRewardEditor() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public MsgOpenRewardEditor(String json) {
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
     * No Noop can be constructed, because its constructor throws, so onMessage never runs for a
     * reward editor message.
     */
    public static final class Noop implements IMessageHandler<MsgOpenRewardEditor, IMessage> {

        public Noop() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        @Override
        public IMessage onMessage(MsgOpenRewardEditor msg, MessageContext ctx) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
