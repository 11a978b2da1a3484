/*
 * Applies a fresh snapshot on the client: the cache is written first, then only GuiMines or
 * GuiMineAdmin is notified.
 */
package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.client.gui.GuiMineAdmin;
import com.ixvitor.nationmines.client.gui.GuiMines;
import com.ixvitor.nationmines.network.MsgMinesSnapshot;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

/**
 * Runnable holding the Snapshot handler and its message; run stores the snapshot and tells the
 * open menu.
 */
class SnapshotTask implements Runnable {
    MsgMinesSnapshot message;
    ClientPacketHandlers.Snapshot outer;

    SnapshotTask(ClientPacketHandlers.Snapshot outer, MsgMinesSnapshot message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        // Writing the cache before notifying means a screen reacting to serverDataUpdated already
        // finds the new snapshot; any other open screen is left untouched.
        ClientMineCache.update(this.message.json);
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        if (screen instanceof GuiMines) ((GuiMines) screen).serverDataUpdated();
        else if (screen instanceof GuiMineAdmin) ((GuiMineAdmin) screen).serverDataUpdated();
    }
}
