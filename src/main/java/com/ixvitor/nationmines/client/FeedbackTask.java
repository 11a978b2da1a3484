/*
 * Carries one server feedback message into client code as a Runnable built by the Feedback
 * handler. Whether it closes, forwards or prints is decided only when run is called, against
 * whatever screen is open at that moment.
 */
package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.client.gui.GuiMineAdmin;
import com.ixvitor.nationmines.client.gui.GuiMines;
import com.ixvitor.nationmines.client.gui.GuiRewardEditor;
import com.ixvitor.nationmines.network.MsgMineFeedback;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ChatComponentText;

/**
 * Runnable holding the Feedback handler and its message; run closes or answers the open menu, or
 * prints the text in chat when no menu is open.
 */
class FeedbackTask implements Runnable {
    MsgMineFeedback message;
    ClientPacketHandlers.Feedback outer;

    FeedbackTask(ClientPacketHandlers.Feedback outer, MsgMineFeedback message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        Minecraft minecraft = Minecraft.func_71410_x();
        GuiScreen screen = minecraft.field_71462_r;
        // Only the three mining menus count. With closeMenu set and any other screen open, control
        // falls through to the branches below, so the text still reaches chat.
        boolean menu = screen instanceof GuiMines || screen instanceof GuiMineAdmin || screen instanceof GuiRewardEditor;
        if (this.message.closeMenu && menu) minecraft.func_147108_a(null);
        else if (screen instanceof GuiMines) ((GuiMines) screen).receiveFeedback(this.message.text);
        else if (screen instanceof GuiMineAdmin) ((GuiMineAdmin) screen).receiveFeedback(this.message.text);
        else if (screen instanceof GuiRewardEditor) ((GuiRewardEditor) screen).receiveFeedback(this.message.text);
        else if (!this.message.text.isEmpty() && minecraft.field_71439_g != null)
            minecraft.field_71439_g.func_145747_a(new ChatComponentText(this.message.text));
    }
}
