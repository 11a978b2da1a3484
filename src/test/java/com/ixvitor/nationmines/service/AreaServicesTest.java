/*
 * Exercises server-side services against a world that TestWorld starts in a temporary folder.
 * AreaFiles writes and previews mine areas in the live mine config. MineResetService rebuilds an
 * area and restores reset times, and MiningEventHandler starts a due reset from server ticks.
 * AdminHistory persists entries to a JSON-lines file, and Fieldwork pays contracts and
 * discoveries. Each test changes the static MineConfig.DATA, so the before hook starts a fresh
 * server and clears the reset queue and the history, and the after hook stops the server.
 */
package com.ixvitor.nationmines.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.TestWorld;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AreaServicesTest {
    /**
     * JUnit deletes this folder after each test, so every test gets its own world and config
     * directory.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MinecraftServer server;
    private WorldServer world;
    /**
     * Path of the mine config file inside NationMines.configDir. The AreaFiles calls write to it
     * and MineConfig.load reads it back.
     */
    private Path live;

    @Before public void start() throws Exception {
        server = TestWorld.start(tmp.newFolder());
        world = server.func_71218_a(0);
        // Both services keep static state, so it is cleared here; otherwise a queued reset or a
        // history entry from an earlier test would leak into this one.
        MineResetService.clear(); AdminHistory.clear();
        live = NationMines.configDir.toPath().resolve(MineConfig.FILE_NAME);
    }

    @After public void stop() { server.stop(); }

    /** A 2 x 1 x 1 stone area at y 70 in the overworld. */
    private static MineConfig.Area area(String block) {
        // The template holds one state for each block the bounds cover, x 0 and 1 at y 70 with z
        // left unset. Removing one state, as the first test does, makes the area invalid for
        // AreaFiles.write.
        MineConfig.Area area = new MineConfig.Area();
        area.enabled = true;
        area.x2 = 1; area.y1 = 70; area.y2 = 70;
        for (int x = 0; x <= 1; x++) {
            MineConfig.BlockState state = new MineConfig.BlockState();
            state.x = x; state.y = 70; state.block = block;
            area.template.add(state);
        }
        return area;
    }

    @Test public void areaWritesCommitOnlyValidUncancelledAreas() throws Exception {
        String before = new String(Files.readAllBytes(live), StandardCharsets.UTF_8);
        // A fresh Control accepts its first cancel and returns true. After a committed write the
        // same call returns false, as checked further down.
        AreaFiles.Control cancelled = new AreaFiles.Control();
        assertTrue(cancelled.cancel());
        AreaFiles.Result result = AreaFiles.write(live, "nova", area("minecraft:stone"), cancelled, "nova.1.capture");
        assertTrue(result.cancelled);
        assertFalse(result.committed);
        // The cancelled write must leave the live file exactly as it was.
        assertEquals(before, new String(Files.readAllBytes(live), StandardCharsets.UTF_8));

        // A block id without its namespace is refused with an error.
        MineConfig.Area broken = area("stone");
        assertNotNull(AreaFiles.write(live, "nova", broken, new AreaFiles.Control(), "nova.2.capture").error);
        broken = area("minecraft:stone");
        // A template with one state fewer than the two blocks the bounds cover is also refused.
        broken.template.remove(1);
        assertNotNull(AreaFiles.write(live, "nova", broken, new AreaFiles.Control(), "nova.3.capture").error);
        // This call differs from a good write in both its mine id and its backup name, which does
        // not begin with that id. It too must return an error.
        assertNotNull(AreaFiles.write(live, "sumida", area("minecraft:stone"), new AreaFiles.Control(), "x.4.capture").error);

        AreaFiles.Control control = new AreaFiles.Control();
        result = AreaFiles.write(live, "nova2", area("minecraft:stone"), control, "nova2.5.capture");
        assertTrue(result.committed);
        assertFalse(control.cancel());
        // The backup is named after the label passed in, with .json appended: nova2.5.capture
        // becomes nova2.5.capture.json.
        assertEquals("nova2.5.capture.json", result.backup);
        // Reloading from disk proves the commit reached the file. nova2 has both states while nova
        // is still empty, so none of the refused or cancelled writes for nova was saved.
        MineConfig.load(NationMines.configDir);
        assertEquals(2, MineConfig.mine("nova2").area.template.size());
        assertEquals(0, MineConfig.mine("nova").area.template.size());
        // the backup of the next write holds this area
        result = AreaFiles.write(live, "nova2", area("minecraft:dirt"), new AreaFiles.Control(), "nova2.6.capture");
        // preview reads a backup by the name that write returned. This write replaced the stone
        // area with dirt, so its backup still shows minecraft:stone.
        assertEquals("minecraft:stone", AreaFiles.preview(live, "nova2", result.backup).template.get(1).block);
        try {
            // A name that climbs out of the backups folder with ../ must fail with IOException
            // instead of reading the live file.
            AreaFiles.preview(live, "nova2", "../" + MineConfig.FILE_NAME);
            throw new AssertionError("a file outside the backups was read");
        } catch (java.io.IOException expected) {
        }
    }

    @Test public void resetsAreRebuiltRememberedAndEvacuateToTheWarp() throws Exception {
        MineConfig.MineDef nova = MineConfig.mine("nova");
        nova.area = area("minecraft:stone");
        // Players caught inside the area during a reset are sent to this warp, in dimension -1 at
        // 5, 80, 5.
        nova.hasWarp = true; nova.dimension = -1; nova.x = 5; nova.y = 80; nova.z = 5;
        EntityPlayerMP steve = TestWorld.login(server, "Steve");
        // Steve is placed in the area's block at x 0, y 70, so the reset has someone to evacuate.
        steve.func_70012_b(0.5, 70, 0.2, 0F, 0F);
        assertTrue(MineResetService.enqueue(nova));
        // One tick is enough to finish this two-block area.
        MineResetService.tick();
        assertEquals(-1, steve.field_71093_bK);
        assertEquals(80.0, steve.field_70163_u, 0.0);
        assertEquals(Blocks.field_150348_b, world.func_147439_a(1, 70, 0));
        // The finish time is written to lastReset, and the check allows five seconds of slack for
        // a slow run.
        long done = nova.area.lastReset;
        assertTrue(done > System.currentTimeMillis() - 5000L);
        // progress returns -1 once the mine is no longer being rebuilt.
        assertEquals(-1, MineResetService.progress(nova));
        // the time survives a reload of the config that still holds the older one
        MineConfig.MineDef reloaded = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(nova), MineConfig.MineDef.class);
        reloaded.area.lastReset = 1L;
        MineConfig.DATA = MineConfig.GSON.fromJson(MineConfig.GSON.toJson(MineConfig.DATA), MineConfig.Config.class);
        MineConfig.DATA.mines.set(0, reloaded);
        // Clearing the queue does not drop the remembered time, so restoreTimes copies done back
        // onto the reloaded area of the same shape.
        MineResetService.clear();
        MineResetService.restoreTimes();
        assertEquals(done, reloaded.area.lastReset);
        // a recaptured area of another shape keeps its own time
        reloaded.area.template.remove(1);
        reloaded.area.x2 = 0;
        reloaded.area.lastReset = 1L;
        MineResetService.restoreTimes();
        assertEquals(1L, reloaded.area.lastReset);
    }

    @Test public void aDueMineIsRebuiltAfterTheTimerCheck() {
        MineConfig.mine("nova").area = area("minecraft:stone");
        // With a one-second check, the first 20 END ticks leave the block at 1, 70, 0 as
        // field_150350_a. The 21st tick runs the check, which rebuilds the mine.
        MineConfig.DATA.general.autoResetCheckSeconds = 1;
        MiningEventHandler handler = new MiningEventHandler();
        TickEvent.ServerTickEvent end = new TickEvent.ServerTickEvent(TickEvent.Phase.END);
        for (int i = 0; i < 20; i++) handler.onServerTick(end);
        assertEquals(Blocks.field_150350_a, world.func_147439_a(1, 70, 0));
        handler.onServerTick(end);
        assertEquals(Blocks.field_150348_b, world.func_147439_a(1, 70, 0));
    }

    @Test public void adminHistoryIsWrittenAndReadBack() throws Exception {
        // The second detail holds a line break, which must not split the JSON-lines record.
        AdminHistory.record("Admin", "resetar", "nova", "", "ok");
        AdminHistory.record("Admin", "darxp", "Steve", "linha\nquebrada", "ok");
        // Writes finish in the background, so tick is called until view reports nothing pending,
        // giving up after 200 rounds of 5 ms, about one second.
        for (int i = 0; i < 200 && AdminHistory.view().pending; i++) { AdminHistory.tick(); Thread.sleep(5); }
        Path file = NationMines.configDir.toPath().resolve("admin-history.jsonl");
        // A malformed line appended to the file must be skipped on reload rather than make the
        // reload fail.
        Files.write(file, "{nao json\n".getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
        // clear empties the in-memory view while the file keeps its lines. refresh then queues a
        // reload of the file, which is awaited the same way.
        AdminHistory.clear();
        assertTrue(AdminHistory.view().entries.isEmpty());
        AdminHistory.refresh();
        for (int i = 0; i < 200 && AdminHistory.view().pending; i++) { AdminHistory.tick(); Thread.sleep(5); }
        assertEquals(2, AdminHistory.view().entries.size());
        for (AdminHistory.Entry entry : AdminHistory.view().entries)
            assertEquals(entry.action.equals("darxp") ? "linha quebrada" : "", entry.detail);
    }

    @Test public void contractsDiscoveriesAndMasteryPayFragmentsOnce() {
        MineConfig.mine("nova").area = area("minecraft:stone");
        PlayerMineData.Record record = PlayerMineData.get(TestWorld.login(server, "Alex"));
        long now = System.currentTimeMillis();
        // The view of a new record offers three contracts, and ensure returns false after it.
        Fieldwork.View view = Fieldwork.view(record);
        assertEquals(3, view.contracts.size());
        assertFalse(Fieldwork.ensure(record, now));
        // Material keys are the block id and its metadata joined by @.
        String material = Fieldwork.blockKey("minecraft:stone", 0);
        assertEquals("minecraft:stone@0", material);
        // Mining 100 stone in nova completes the third contract but not the second. The third pays
        // once, a second claim returns false, and the record ends with 5 fragments.
        Fieldwork.advance(record, "nova", material, 100, now);
        assertFalse(Fieldwork.claimContract(record, view.contracts.get(1).id, now));
        assertTrue(Fieldwork.claimContract(record, view.contracts.get(2).id, now));
        assertFalse(Fieldwork.claimContract(record, view.contracts.get(2).id, now));
        assertEquals(5, record.fragments);

        // Nine new discoveries each return true, yet nine are not enough for the collection claim.
        for (int i = 0; i < 9; i++) assertTrue(Fieldwork.discover(record, "k" + i, "K" + i, "COMUM", "bloco", 5D, 1, now + i));
        assertFalse(Fieldwork.claimCollection(record));
        // Finding k0 again returns false, adds its amount of 3 to the count of 1 to make 4, and
        // replaces its chance with 2.
        assertFalse(Fieldwork.discover(record, "k0", "K0", "COMUM", "bloco", 2D, 3, now + 20));
        assertEquals(4, record.discoveries.get("k0").count);
        assertEquals(2D, record.discoveries.get("k0").chance, 0D);
        // The tenth discovery makes the collection ready. Claiming it adds 5 fragments, taking the
        // total from 5 to 10, and next then reports 20.
        assertTrue(Fieldwork.discover(record, "rara", "Rara", "LENDARIO", "drop", 1D, 1, now + 30));
        assertTrue(Fieldwork.view(record).collectionReady);
        assertTrue(Fieldwork.claimCollection(record));
        assertEquals(10, record.fragments);
        assertEquals(20, Fieldwork.next(record));
        // The map stays at MAX_DISCOVERIES. k1, whose time now + 1 is the earliest once k0 was
        // seen again at now + 20, is no longer in it.
        for (int i = 0; i < Fieldwork.MAX_DISCOVERIES; i++) Fieldwork.discover(record, "m" + i, "M", "COMUM", "bloco", 0D, 1, now + 100 + i);
        assertEquals(Fieldwork.MAX_DISCOVERIES, record.discoveries.size());
        assertFalse(record.discoveries.containsKey("k1"));
    }
}
