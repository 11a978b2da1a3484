package com.ixvitor.nationmines.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.TestWorld;
import com.ixvitor.nationmines.client.ClientMineCache;
import com.ixvitor.nationmines.client.ClientPacketHandlers;
import com.ixvitor.nationmines.client.gui.GuiMineAdmin;
import com.ixvitor.nationmines.client.gui.GuiRewardEditor;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.network.MsgMineAction;
import com.ixvitor.nationmines.network.MsgMinesSnapshot;
import com.ixvitor.nationmines.network.MsgOpenMineAdmin;
import com.ixvitor.nationmines.network.MsgOpenRewardEditor;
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

/** /minesadmin sends the admin screens to the client, and what they save goes to the server as a menu action. */
public class MinesAdminScreensTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private static String last(EntityPlayerMP player) { return player.chat.get(player.chat.size() - 1); }

    @Test public void theScreensOpenForAnOpAndTheirSaveReachesTheServer() throws Exception {
        Host host = Host.start("com.ixvitor.nationmines.NationMines", folder.newFolder("config"));
        TestWorld.Recording channel = new TestWorld.Recording(NetworkHandler.CHANNEL);
        NetworkHandler.CHANNEL = channel;
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerMP alex = host.player("Alex");
        host.command("Alex", "/minesadmin recompensas");
        assertNull(channel.last(MsgOpenRewardEditor.class, alex));
        assertEquals("You do not have permission to use this command.", last(alex));
        // a save sent by a player who is not an admin is refused (the refusal's text is hidden)
        TestWorld.toServer(alex, new MsgMineAction("admin_save_rewards", "{}"));
        host.tick(2);
        assertEquals("", last(alex));

        host.command("console", "/op Steve");
        EntityPlayerMP steve = host.player("Steve");
        host.command("Steve", "/minesadmin");
        TestWorld.toClient(new ClientPacketHandlers.OpenAdmin(), channel.last(MsgOpenMineAdmin.class, steve));
        assertTrue(mc.field_71462_r instanceof GuiMineAdmin);
        host.command("Steve", "/minesadmin recompensas");
        TestWorld.toClient(new ClientPacketHandlers.OpenRewards(), channel.last(MsgOpenRewardEditor.class, steve));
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
        TestWorld.toServer(steve, channel.last(MsgMineAction.class, null));
        host.tick(2);
        TestWorld.toClient(new ClientPacketHandlers.Snapshot(), channel.last(MsgMinesSnapshot.class, steve));
        // the admin is not refused: the server answers with fresh data
        assertNotSame(before, ClientMineCache.snapshot);
        assertEquals(lines, steve.chat.size());
        host.stop();
    }
}
