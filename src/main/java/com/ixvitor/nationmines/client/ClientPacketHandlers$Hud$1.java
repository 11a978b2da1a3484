package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgMineHud;

/**
 * Runnable holding the Hud handler and its message; the constructor and run both throw
 * IllegalStateException.
 */
class ClientPacketHandlers$Hud$1 implements Runnable {
    MsgMineHud message;
    ClientPacketHandlers.Hud outer;

    ClientPacketHandlers$Hud$1(ClientPacketHandlers.Hud outer, MsgMineHud message) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Override
    public void run() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
