package com.ixvitor.nationmines.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.client.ClientMineCache;
import com.ixvitor.nationmines.client.gui.GuiMineAdmin;
import com.ixvitor.nationmines.client.gui.GuiRewardEditor;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.network.MsgMineAction;
import com.ixvitor.nationmines.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;

import stubhost.Host;

/** /minesadmin opens the admin screens on the client, and what they save goes to the server as a menu action. */
public class MinesAdminScreensTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private static String last(EntityPlayerMP player) { return player.chat.get(player.chat.size() - 1); }

    @Test public void theScreensOpenForAnOpAndTheirSaveReachesTheServer() throws Exception {
        Host host = Host.start("com.ixvitor.nationmines.NationMines", folder.newFolder("config"));
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerMP alex = host.player("Alex");
        host.command("Alex", "/minesadmin recompensas");
        assertNull(mc.field_71462_r);
        assertEquals("You do not have permission to use this command.", last(alex));
        // a save sent by a player who is not an admin is refused (the refusal's text is hidden)
        NetworkHandler.CHANNEL.sendToServer(new MsgMineAction("admin_save_rewards", "{}"));
        host.tick(2);
        assertEquals("", last(alex));

        host.command("console", "/op Steve");
        EntityPlayerMP steve = host.player("Steve");
        host.command("Steve", "/minesadmin");
        assertTrue(mc.field_71462_r instanceof GuiMineAdmin);
        host.command("Steve", "/minesadmin recompensas");
        GuiScreen editor = mc.field_71462_r;
        assertTrue(editor instanceof GuiRewardEditor);
        // one more achievement, then Save
        List<String> keys = new ArrayList<String>(MineConfig.GSON.toJsonTree(ClientMineCache.snapshot.rewards).getAsJsonObject().keySet());
        for (int i = 0; i < keys.indexOf("conquistas"); i++) editor.hostType('\0', Keyboard.KEY_DOWN);
        assertTrue(editor.hostClick(8));
        assertTrue(editor.hostClick(4));
        Object before = ClientMineCache.snapshot;
        int lines = steve.chat.size();
        assertTrue(editor.hostClick(2));
        host.tick(2);
        // the admin is not refused: the server answers with fresh data
        assertNotSame(before, ClientMineCache.snapshot);
        assertEquals(lines, steve.chat.size());
        host.stop();
    }
}
