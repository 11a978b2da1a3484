/*
 * Writes strings as a 4-byte length followed by UTF-8 bytes, capped at MAX_BYTES (2,097,152) in
 * both directions. A null writes as an empty string, so read never returns null.
 */
package com.ixvitor.nationmines.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

/** UTF-8 byte-cap String IO for custom packets. */
final class PacketStrings {

    private PacketStrings() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Charset UTF8;

    private static final int MAX_BYTES = 1 << 21; // 2 MB

    static {
        if (true) {
            UTF8 = Charset.forName("UTF-8");
        }
    }

    static void write(ByteBuf buf, String s) {
        byte[] bytes = (s == null ? "" : s).getBytes(UTF8);
        // Throws before anything is written, so an oversized string leaves the buffer untouched.
        if (bytes.length > MAX_BYTES) throw new IllegalArgumentException("string too long: " + bytes.length);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    static String read(ByteBuf buf) {
        return read(buf, MAX_BYTES);
    }

    static String read(ByteBuf buf, int max) {
        int length = buf.readInt();
        // Checked before allocating, so a negative, oversized or past-the-end length throws
        // instead of creating the array or reading short.
        if (length < 0 || length > max || length > buf.readableBytes()) {
            throw new IllegalArgumentException("bad string length: " + length);
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new String(bytes, UTF8);
    }

}
