package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.client.gui.GuiMines;

import net.minecraft.client.Minecraft;

/**
 * Unlike its sibling Runnables, this one keeps only a JSON string, not a message object.
 */
class OpenMinesTask implements Runnable {
    String json;
    ClientPacketHandlers.Open outer;

    OpenMinesTask(ClientPacketHandlers.Open outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public void run() {
        ClientMineCache.update(this.json);
        Minecraft.func_71410_x().func_147108_a(new GuiMines());
    }
}
