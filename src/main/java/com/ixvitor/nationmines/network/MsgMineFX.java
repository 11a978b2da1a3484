package com.ixvitor.nationmines.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;

public final class MsgMineFX implements IMessage {

    public int type;
    public int dimension;
    public int x;
    public int y;
    public int z;
    public int lifeMs;

    public MsgMineFX() {
    }

    /**
     * The five-argument form takes no lifeMs; it leaves lifeMs at 0.
     */
    public MsgMineFX(int type, int dimension, int x, int y, int z) {
        this(type, dimension, x, y, z, 0);
    }

    public MsgMineFX(int type, int dimension, int x, int y, int z, int lifeMs) {
        this.type = type;
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.lifeMs = lifeMs;
    }

    /**
     * Throws IllegalArgumentException when a field is out of range; fromBytes calls it on every
     * received effect.
     */
    public void validate() {
        if (this.type < 0 || this.lifeMs < 0 || this.y < 0 || this.y > 255) {
            throw new IllegalArgumentException("bad mine fx: " + this.type + " " + this.y + " " + this.lifeMs);
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.type);
        buf.writeInt(this.dimension);
        buf.writeInt(this.x);
        buf.writeInt(this.y);
        buf.writeInt(this.z);
        buf.writeInt(this.lifeMs);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.type = buf.readInt();
        this.dimension = buf.readInt();
        this.x = buf.readInt();
        this.y = buf.readInt();
        this.z = buf.readInt();
        this.lifeMs = buf.readInt();
        validate();
    }

    /**
     * Client and Noop both handle MsgMineFX; Client hands the effect to the client thread, Noop is
     * registered where the client side is absent.
     */
    public static final class Client implements IMessageHandler<MsgMineFX, IMessage> {

        public Client() {
        }

        @Override
        public IMessage onMessage(MsgMineFX msg, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(new MineFxTask(this, msg));
            return null;
        }
    }

    public static final class Noop implements IMessageHandler<MsgMineFX, IMessage> {

        public Noop() {
        }

        @Override
        public IMessage onMessage(MsgMineFX msg, MessageContext ctx) {
            return null;
        }
    }
}
