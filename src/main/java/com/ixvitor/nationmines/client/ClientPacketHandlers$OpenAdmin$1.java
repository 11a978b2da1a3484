package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgOpenMineAdmin;

/**
 * Runnable holding the OpenAdmin handler and its message; the constructor and run both throw
 * IllegalStateException.
 */
class ClientPacketHandlers$OpenAdmin$1 implements Runnable {
    MsgOpenMineAdmin message;
    ClientPacketHandlers.OpenAdmin outer;

    ClientPacketHandlers$OpenAdmin$1(ClientPacketHandlers.OpenAdmin outer, MsgOpenMineAdmin message) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void run() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
