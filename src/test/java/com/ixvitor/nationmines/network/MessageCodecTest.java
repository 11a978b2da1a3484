/*
 * Round-trips every network message through a Netty buffer and checks that the whole buffer is
 * consumed. Malformed input is refused with IllegalArgumentException in three cases: a declared
 * string length larger than the bytes present, a string over the caller's cap, and an effect at y
 * 300.
 */
package com.ixvitor.nationmines.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.junit.Test;

public class MessageCodecTest {

    /**
     * Writes one message and reads it into a fresh one from the same buffer. Any unread bytes mean
     * the two codecs disagree on the layout.
     */
    private static <T extends IMessage> T wire(IMessage sent, T received) {
        ByteBuf buf = Unpooled.buffer();
        sent.toBytes(buf);
        received.fromBytes(buf);
        assertEquals("bytes left over", 0, buf.readableBytes());
        return received;
    }

    @Test
    public void everyMessageRoundTripsItsCodec() {
        // Multi-byte characters check that the string codec keeps text intact through bytes.
        String json = "{\"nome\":\"Mina \u00e7\u00e3o \u2603\"}";
        // A payload holding a | character must come back unchanged.
        MsgMineAction action = wire(new MsgMineAction("equip_pickaxe", "p1|x"), new MsgMineAction());
        assertEquals("equip_pickaxe", action.action);
        assertEquals("p1|x", action.payload);
        assertEquals(json, wire(new MsgOpenMines(json), new MsgOpenMines()).json);
        assertEquals(json, wire(new MsgMinesSnapshot(json), new MsgMinesSnapshot()).json);
        assertEquals(json, wire(new MsgMineHud(json), new MsgMineHud()).json);
        assertEquals(json, wire(new MsgOpenMineAdmin(json), new MsgOpenMineAdmin()).json);
        assertEquals(json, wire(new MsgOpenRewardEditor(json), new MsgOpenRewardEditor()).json);
        MsgMineFeedback feedback = wire(new MsgMineFeedback(true, json), new MsgMineFeedback());
        assertTrue(feedback.closeMenu);
        assertEquals(json, feedback.text);
        MsgMineFX fx = wire(new MsgMineFX(3, -1, -120, 64, 99999, 1500), new MsgMineFX());
        // All fields are compared in one string, and the negative values check that signs survive.
        assertEquals("" + 3 + -1 + -120 + 64 + 99999 + 1500, "" + fx.type + fx.dimension + fx.x + fx.y + fx.z + fx.lifeMs);
    }

    @Test
    public void malformedInputIsRefused() {
        ByteBuf lying = Unpooled.buffer();
        // The string declares 100 bytes, but only 10 follow.
        lying.writeInt(100);
        lying.writeBytes(new byte[10]);
        try {
            PacketStrings.read(lying);
            fail("a length beyond the bytes present was read");
        } catch (IllegalArgumentException expected) {
        }
        ByteBuf big = Unpooled.buffer();
        PacketStrings.write(big, "abcdef");
        try {
            // A six-character string read with a cap of 5 is refused.
            PacketStrings.read(big, 5);
            fail("a string beyond the cap was read");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // y 300 is above the world, and the codec throws instead of passing the effect on.
            wire(new MsgMineFX(1, 0, 0, 300, 0, 100), new MsgMineFX());
            fail("an effect above the world was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
