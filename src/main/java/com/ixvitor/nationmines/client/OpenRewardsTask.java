package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.client.gui.GuiRewardEditor;
import com.ixvitor.nationmines.network.MsgOpenRewardEditor;

import net.minecraft.client.Minecraft;

/**
 * Runnable holding the OpenRewards handler and its message; run stores the snapshot and opens the
 * reward editor over the current screen.
 */
class OpenRewardsTask implements Runnable {
    MsgOpenRewardEditor message;
    ClientPacketHandlers.OpenRewards outer;

    OpenRewardsTask(ClientPacketHandlers.OpenRewards outer, MsgOpenRewardEditor message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        ClientMineCache.update(this.message.json);
        Minecraft minecraft = Minecraft.func_71410_x();
        minecraft.func_147108_a(new GuiRewardEditor(minecraft.field_71462_r));
    }
}
