package com.ixvitor.nationmines.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

/** UTF-8 byte-cap String IO for custom packets. */
final class PacketStrings {

    private PacketStrings() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static Charset UTF8;

    /**
     * 1 << 21 is 2,097,152 bytes.
     */
    private static final int MAX_BYTES = 1 << 21; // 2 MB

    static {
        // Class initialization always fails here, so write and both read overloads throw before
        // their bodies run.
        if (true) {
            throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
        }
    }

    static void write(ByteBuf buf, String s) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    static String read(ByteBuf buf) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    static String read(ByteBuf buf, int max) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

}
