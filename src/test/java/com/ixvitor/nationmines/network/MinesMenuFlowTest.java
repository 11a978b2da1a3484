package com.ixvitor.nationmines.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.client.ClientMineCache;
import com.ixvitor.nationmines.client.gui.GuiMines;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.service.MineService;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;

import stubhost.Host;

public class MinesMenuFlowTest {

    @Test
    public void minesOpensTheMenuAndItsButtonsReachTheServer() throws Exception {
        File dir = Files.createTempDirectory("nm-menu").toFile();
        Host host = Host.start("com.ixvitor.nationmines.NationMines", dir);
        try {
            EntityPlayerMP alice = host.player("alice");
            // a level 0 command still needs an op in 1.7.10, and the blank hidden actions route as admin ones
            host.command("console", "/op alice");
            host.command("alice", "/mines");
            Minecraft mc = Minecraft.func_71410_x();
            assertTrue(mc.field_71462_r instanceof GuiMines);
            MineService.Snapshot opened = ClientMineCache.snapshot;
            assertEquals(MineConfig.DATA.mines.size(), opened.config.mines.size());
            assertEquals(PlayerMineData.get(alice).miningLevel, opened.miningLevel);

            // HUD button: the action waits for the server thread, then a snapshot comes back
            assertTrue(host.click("alice", 901));
            assertSame(opened, ClientMineCache.snapshot);
            host.tick(1);
            MineService.Snapshot synced = ClientMineCache.snapshot;
            assertNotSame(opened, synced);

            // a delta the client never got: the next one does not fit, the client asks, the server sends it whole
            SnapshotDelta.encode(PlayerMineData.playerUuid(alice), MineService.snapshot(alice), false, System.currentTimeMillis());
            NetworkHandler.sync(alice);
            assertSame(synced, ClientMineCache.snapshot);
            host.tick(1);
            assertNotSame(synced, ClientMineCache.snapshot);
            assertEquals(opened.config.mines.size(), ClientMineCache.snapshot.config.mines.size());
        } finally {
            host.stop();
        }
    }
}
