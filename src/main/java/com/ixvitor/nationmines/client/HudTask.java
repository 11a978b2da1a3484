package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.network.MsgMineHud;

/**
 * Runnable holding the Hud handler and its message; run passes the json to ClientHud.
 */
class HudTask implements Runnable {
    MsgMineHud message;
    ClientPacketHandlers.Hud outer;

    HudTask(ClientPacketHandlers.Hud outer, MsgMineHud message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        ClientHud.update(this.message.json);
    }
}
