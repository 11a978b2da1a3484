package com.ixvitor.nationmines.client;

/**
 * Unlike its sibling Runnables, this one keeps only a JSON string, not a message object.
 */
class ClientPacketHandlers$Open$1 implements Runnable {
    String json;
    ClientPacketHandlers.Open outer;

    ClientPacketHandlers$Open$1(ClientPacketHandlers.Open outer, String json) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void run() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
