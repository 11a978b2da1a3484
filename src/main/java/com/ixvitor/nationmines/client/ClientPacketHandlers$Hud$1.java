package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgMineHud;

/**
 * Runnable holding the Hud handler and its message; run passes the json to ClientHud.
 */
class ClientPacketHandlers$Hud$1 implements Runnable {
    MsgMineHud message;
    ClientPacketHandlers.Hud outer;

    ClientPacketHandlers$Hud$1(ClientPacketHandlers.Hud outer, MsgMineHud message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        ClientHud.update(this.message.json);
    }
}
