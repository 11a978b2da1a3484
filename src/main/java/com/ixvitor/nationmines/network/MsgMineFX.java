package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

public final class MsgMineFX implements IMessage {

    public int type;
    public int dimension;
    public int x;
    public int y;
    public int z;
    public int lifeMs;

    public MsgMineFX() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * The five-argument form takes no lifeMs; both forms throw IllegalStateException before any
     * field is set.
     */
    public MsgMineFX(int type, int dimension, int x, int y, int z) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public MsgMineFX(int type, int dimension, int x, int y, int z, int lifeMs) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Always throws IllegalStateException whatever the field values, so no MsgMineFX ever passes
     * validation.
     */
    public void validate() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void toBytes(ByteBuf buf) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Client and Noop both handle MsgMineFX; each throws on construction, so neither can be
     * registered as an instance.
     */
    public static final class Client implements IMessageHandler<MsgMineFX, IMessage> {

        public Client() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        @Override
        public IMessage onMessage(MsgMineFX msg, MessageContext ctx) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    public static final class Noop implements IMessageHandler<MsgMineFX, IMessage> {

        public Noop() {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }

        @Override
        public IMessage onMessage(MsgMineFX msg, MessageContext ctx) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }
}
