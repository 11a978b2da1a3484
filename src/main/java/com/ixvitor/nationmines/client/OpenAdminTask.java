package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.client.gui.GuiMineAdmin;
import com.ixvitor.nationmines.network.MsgOpenMineAdmin;

import net.minecraft.client.Minecraft;

/**
 * Runnable holding the OpenAdmin handler and its message; run stores the snapshot and opens the
 * admin menu.
 */
class OpenAdminTask implements Runnable {
    MsgOpenMineAdmin message;
    ClientPacketHandlers.OpenAdmin outer;

    OpenAdminTask(ClientPacketHandlers.OpenAdmin outer, MsgOpenMineAdmin message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        ClientMineCache.update(this.message.json);
        Minecraft.func_71410_x().func_147108_a(new GuiMineAdmin());
    }
}
