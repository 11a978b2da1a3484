package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * The json field is public; both constructors and the fromBytes and toBytes pair throw
 * IllegalStateException without touching it.
 */
public final class MsgOpenMineAdmin implements IMessage {

    public String json;

    public MsgOpenMineAdmin() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public MsgOpenMineAdmin(String json) {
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
     * Because Noop's constructor throws, no instance exists and onMessage is never invoked.
     */
    public static final class Noop implements IMessageHandler<MsgOpenMineAdmin, IMessage> {

        public Noop() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        @Override
        public IMessage onMessage(MsgOpenMineAdmin msg, MessageContext ctx) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
