package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgMinesSnapshot;

/**
 * Runnable holding the Snapshot handler and its message; the constructor and run both throw
 * IllegalStateException.
 */
class ClientPacketHandlers$Snapshot$1 implements Runnable {
    MsgMinesSnapshot message;
    ClientPacketHandlers.Snapshot outer;

    ClientPacketHandlers$Snapshot$1(ClientPacketHandlers.Snapshot outer, MsgMinesSnapshot message) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void run() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
