package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

/**
 * Both constructors and both byte methods throw IllegalStateException, so this message can be
 * neither built nor serialized.
 */
public final class MsgMineAction implements IMessage {

    public String action;
    public String payload;

    public MsgMineAction() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public MsgMineAction(String action, String payload) {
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
     * The handler's own constructor throws, so no Handler instance can exist and onMessage is
     * never reached.
     */
    public static final class Handler implements IMessageHandler<MsgMineAction, IMessage> {

        public Handler() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        @Override
        public IMessage onMessage(MsgMineAction msg, MessageContext ctx) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
