/*
 * Runs the mod in a stub host whose network channel records every message, so server messages are
 * handed to client handlers, and client messages back to the server, by hand. A non-op is refused
 * both the command and a direct save sent without it. An op then opens both screens, and a save
 * built through the editor's keys and clicks is replayed to the server, reaches rewards.json and
 * comes back as a fresh snapshot. A broken tree must leave the file alone, and the saved rewards
 * must hold after a reload and a host restart.
 */
package com.ixvitor.nationmines.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.TestWorld;
import com.ixvitor.nationmines.client.ClientMineCache;
import com.ixvitor.nationmines.client.ClientPacketHandlers;
import com.ixvitor.nationmines.client.gui.GuiMineAdmin;
import com.ixvitor.nationmines.client.gui.GuiRewardEditor;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.network.MsgMineAction;
import com.ixvitor.nationmines.network.MsgMinesSnapshot;
import com.ixvitor.nationmines.network.MsgOpenMineAdmin;
import com.ixvitor.nationmines.network.MsgOpenRewardEditor;
import com.ixvitor.nationmines.network.NetworkHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

/** /minesadmin sends the admin screens to the client, and what they save goes to the server as a menu action and into the files. */
public class MinesAdminScreensTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private static String last(EntityPlayerMP player) { return player.chat.get(player.chat.size() - 1); }

    @Test public void theScreensOpenForAnOpAndTheirSaveReachesTheServer() throws Exception {
        File config = folder.newFolder("config");
        Host host = Host.start("com.ixvitor.nationmines.NationMines", config);
        // With the recording channel in the static field, channel.last can pick the newest message
        // of a type sent to a given player.
        TestWorld.Recording channel = new TestWorld.Recording(NetworkHandler.CHANNEL);
        NetworkHandler.CHANNEL = channel;
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerMP alex = host.player("Alex");
        host.command("Alex", "/minesadmin recompensas");
        // Alex is not an op, so no editor message is recorded for him.
        assertNull(channel.last(MsgOpenRewardEditor.class, alex));
        assertEquals("You do not have permission to use this command.", last(alex));
        // a save sent by a player who is not an admin is refused (the refusal's text is hidden)
        File rewards = new File(NationMines.configDir, "rewards.json");
        // The file is read before the forbidden save so it can be compared after.
        String saved = read(rewards);
        TestWorld.toServer(alex, new MsgMineAction("admin_save_rewards", "{}"));
        // Two host ticks let the queued action run.
        host.tick(2);
        assertEquals("", last(alex));
        assertEquals(saved, read(rewards));

        // Steve is made op from the console before he joins.
        host.command("console", "/op Steve");
        EntityPlayerMP steve = host.player("Steve");
        host.command("Steve", "/minesadmin");
        // The recorded open message is passed to the client handler, which must leave a
        // GuiMineAdmin on screen.
        TestWorld.toClient(new ClientPacketHandlers.OpenAdmin(), channel.last(MsgOpenMineAdmin.class, steve));
        assertTrue(mc.field_71462_r instanceof GuiMineAdmin);
        host.command("Steve", "/minesadmin recompensas");
        TestWorld.toClient(new ClientPacketHandlers.OpenRewards(), channel.last(MsgOpenRewardEditor.class, steve));
        GuiScreen editor = mc.field_71462_r;
        assertTrue(editor instanceof GuiRewardEditor);
        // one more achievement, then Save
        List<String> keys = new ArrayList<String>(MineConfig.GSON.toJsonTree(ClientMineCache.snapshot.rewards).getAsJsonObject().keySet());
        // The down presses number conquistas' place among the snapshot's JSON keys, so the
        // selection lands on that section.
        for (int i = 0; i < keys.indexOf("conquistas"); i++) editor.hostType('\0', Keyboard.KEY_DOWN);
        assertTrue(editor.hostClick(8));
        assertTrue(editor.hostClick(4));
        Object before = ClientMineCache.snapshot;
        int lines = steve.chat.size();
        assertTrue(editor.hostClick(2));
        // The save was sent from the client side, recorded with no player, and is replayed to the
        // server as Steve.
        TestWorld.toServer(steve, channel.last(MsgMineAction.class, null));
        host.tick(2);
        TestWorld.toClient(new ClientPacketHandlers.Snapshot(), channel.last(MsgMinesSnapshot.class, steve));
        // the admin's tree reaches rewards.json, and the server answers with fresh data
        assertNotSame(before, ClientMineCache.snapshot);
        assertEquals(lines + 1, steve.chat.size());
        // Four achievements after adding one.
        assertEquals(4, ClientMineCache.snapshot.rewards.conquistas.size());
        String edited = read(rewards);
        assertNotEquals(saved, edited);
        // a broken tree is answered with its error and leaves the file as it was
        TestWorld.toServer(steve, new MsgMineAction("admin_save_rewards", "{\"conquistas\": 5}"));
        host.tick(2);
        assertTrue(last(steve).contains("BEGIN_ARRAY"));
        assertEquals(edited, read(rewards));
        host.command("Steve", "/minesadmin reload");
        assertEquals(4, RewardConfig.DATA.conquistas.size());
        host.stop();
        // Nulling DATA makes the restarted host read the file rather than keep what is in memory.
        RewardConfig.DATA = null;
        host = Host.start("com.ixvitor.nationmines.NationMines", config);
        assertEquals("in force after a restart", 4, RewardConfig.DATA.conquistas.size());
        host.stop();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
