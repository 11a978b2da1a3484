/*
 * Drives the /minesadmin command end to end on a server built by TestWorld in a fresh temporary
 * folder, with the op Admin sending every command and the plain player Steve as a target. Each
 * test checks what the command leaves behind: chat replies, Steve's PlayerMineData record,
 * AdminHistory entries, the mine config and the world's blocks. Work the services finish over
 * later ticks is waited on by settle(), which ticks each service in turn until none reports
 * pending work. captureNova() builds and captures a fixed 3 by 2 by 3 block area, and the area,
 * reset and backup tests start from it.
 */
package com.ixvitor.nationmines.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.TestWorld;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.service.AdminHistory;
import com.ixvitor.nationmines.service.BackupService;
import com.ixvitor.nationmines.service.CaptureService;
import com.ixvitor.nationmines.service.MineResetService;
import com.ixvitor.nationmines.service.MineStorage;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandMinesAdminTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MinecraftServer server;
    private EntityPlayerMP admin;
    private EntityPlayerMP steve;
    private WorldServer world;

    /** The server-side part of the start: configs, player data, the command, two players, one of them an op. */
    @Before public void start() throws Exception {
        server = TestWorld.start(tmp.newFolder());
        // The services are reached through static methods, so queued work and history left by an
        // earlier test would otherwise carry over into this one.
        CaptureService.clear(); BackupService.clear(); MineResetService.clear(); AdminHistory.clear();
        server.func_71187_D().func_71560_a(new CommandMinesAdmin());
        world = server.func_71218_a(0);
        admin = login("Admin");
        steve = login("Steve");
        server.func_71203_ab().func_152605_a(admin.func_146103_bH());
    }

    @After public void stop() {
        MineStorage.shutdown();
        server.stop();
    }

    private EntityPlayerMP login(String name) { return TestWorld.login(server, name); }

    /**
     * With an empty chat the index is -1 and the get fails, so callers must expect at least one
     * line.
     */
    private String last(EntityPlayerMP player) { return player.chat.get(player.chat.size() - 1); }

    /**
     * Each line is sent as Admin; Steve's own attempt in the help test calls the handler directly
     * instead.
     */
    private void run(String line) { server.func_71187_D().func_71556_a(admin, line); }

    /** Runs the services' ticks until the area writes, resets and listings have ended. */
    private void settle() throws Exception {
        // Up to 400 rounds with a 5 ms pause after each unfinished one, so at least about two
        // seconds pass before giving up.
        for (int i = 0; i < 400; i++) {
            // Each round ticks every service once before the check, so the check sees the state
            // after a full pass.
            CaptureService.tick(); MineStorage.tick(); BackupService.tick(); MineResetService.tick(); AdminHistory.tick();
            // AdminHistory is ticked but not part of the exit check; only storage, captures,
            // resets and Admin's backup view are.
            if (!MineStorage.busy() && CaptureService.pending() == 0 && MineResetService.pending() == 0 && !BackupService.view(admin).pending) return;
            Thread.sleep(5);
        }
        // Reaching this means work was still queued after 400 rounds, and the test fails rather
        // than asserting on half-done state.
        throw new AssertionError("services still busy");
    }

    /**
     * pos1 and pos2 take their corner from where Admin stands, so each of them follows a stand
     * call.
     */
    private void stand(double x, double y, double z) { admin.func_70012_b(x, y, z, 0F, 0F); }

    /** Fills x 0..2, y 60..61, z 0..2 and captures it as the area of nova. */
    private void captureNova() throws Exception {
        // Nine columns over two layers give 18 blocks, the template size the capture test expects.
        for (int x = 0; x <= 2; x++) for (int z = 0; z <= 2; z++) {
            world.func_147465_d(x, 60, z, Blocks.field_150348_b, 0, 3);
            world.func_147465_d(x, 61, z, Blocks.field_150346_d, 0, 3);
        }
        // Standing at (0.5, 60, 0.5) and (2.5, 61, 2.5) puts the corners in blocks (0, 60, 0) and
        // (2, 61, 2), the box just filled.
        stand(0.5, 60, 0.5); run("/minesadmin pos1 nova");
        stand(2.5, 61, 2.5); run("/minesadmin pos2 nova");
        run("/minesadmin capturar nova");
        // Admin leaves the 0..2 box before the wait, so the tests start with nobody inside the
        // mine.
        stand(10, 70, 10);
        settle();
    }

    @Test public void helpPagesAndCompletionAreForAdminsOnly() {
        server.func_71187_D().func_71556_a(steve, "/minesadmin ajuda");
        assertEquals("You do not have permission to use this command.", last(steve));
        // The historico usage is the second-to-last line sent for page 9.
        run("/minesadmin ajuda 9");
        assertEquals("/minesadmin historico", admin.chat.get(admin.chat.size() - 2));
        // A page that is not a number and an unknown subcommand are both answered with help text,
        // including the usage examples checked here.
        run("/minesadmin ajuda x");
        assertTrue(admin.chat.contains("/minesadmin darpicareta Admin inicial"));
        run("/minesadmin naoexiste");
        assertTrue(admin.chat.contains("/minesadmin liberarmina Admin nova"));
        // Completion filters by prefix: dar gives three subcommands in this order, st matches
        // Steve, an empty third word of liberarmina lists nova and nova2, and f lists the passives
        // starting with it.
        CommandMinesAdmin command = new CommandMinesAdmin();
        assertEquals(Arrays.asList("darpicareta", "darxp", "dargiros"), command.func_71516_a(admin, new String[] {"dar"}));
        assertEquals(Arrays.asList("Steve"), command.func_71516_a(admin, new String[] {"darxp", "st"}));
        assertEquals(Arrays.asList("nova", "nova2"), command.func_71516_a(admin, new String[] {"liberarmina", "Steve", ""}));
        assertEquals(Arrays.asList("fortuna", "furia"), command.func_71516_a(admin, new String[] {"setpassiva", "Steve", "inicial", "f"}));
    }

    @Test public void playerJobsChangeTheTargetsRecord() {
        // The record is fetched once and read after each command, so the commands change this same
        // object rather than replacing it.
        PlayerMineData.Record record = PlayerMineData.get(steve);
        // Giving a pickaxe also equips it.
        run("/minesadmin darpicareta Steve ouro");
        assertTrue(record.ownedPickaxes.contains("ouro"));
        assertEquals("ouro", record.equippedPickaxe);
        run("/minesadmin removerpicareta Steve ouro");
        assertFalse(record.ownedPickaxes.contains("ouro"));
        run("/minesadmin liberarmina Steve nova2");
        assertTrue(record.unlockedMines.contains("nova2"));
        run("/minesadmin bloquearmina Steve nova2");
        assertFalse(record.unlockedMines.contains("nova2"));
        // 150 XP from a fresh record ends at level 2 with 50 left over, so that level step costs
        // 100 under the default config.
        run("/minesadmin darxp Steve 150");
        assertEquals(2, record.miningLevel);
        assertEquals(50, record.miningXp);
        run("/minesadmin setnivel Steve 7");
        run("/minesadmin dargiros Steve 5");
        run("/minesadmin setblocos Steve 1234");
        run("/minesadmin setpassiva Steve inicial fortuna");
        assertEquals(7, record.miningLevel);
        assertEquals(5, record.spins);
        assertEquals(1234, record.totalBlocksBroken);
        assertEquals("fortuna", record.passiveByPickaxe.get("inicial"));
        run("/minesadmin resetarjogador Steve");
        assertEquals(1, record.miningLevel);
        assertEquals(0, record.spins);
        assertEquals(0, record.totalBlocksBroken);
    }

    @Test public void badInputIsAnsweredAndChangesNothing() {
        PlayerMineData.Record record = PlayerMineData.get(steve);
        // A non-number amount is answered and gives no spins.
        run("/minesadmin dargiros Steve muitos");
        assertEquals("muitos", last(admin));
        // A missing amount is answered with the usage example.
        run("/minesadmin dargiros Steve");
        assertEquals("/minesadmin dargiros Admin 10", last(admin));
        run("/minesadmin dargiros Ninguem 5");
        assertEquals(0, record.spins);
        run("/minesadmin capturar sumida");
        assertEquals("sumida", last(admin));
        // the history keeps who did what, the unknown player marked as failed
        AdminHistory.Entry entry = AdminHistory.view().entries.get(0);
        assertEquals("Admin", entry.actor);
        assertEquals("dargiros", entry.action);
        assertEquals("Ninguem", entry.target);
        assertEquals("erro", entry.status);
        // so is a pickaxe, mine or passive that does not exist
        run("/minesadmin setpassiva Steve inicial sumida");
        assertEquals("erro", AdminHistory.view().entries.get(0).status);
        run("/minesadmin liberarmina Steve sumida");
        assertEquals("erro", AdminHistory.view().entries.get(0).status);
    }

    @Test public void theHistoryListsTheStoredEntriesOnTheFirstCallAfterARestart() {
        run("/minesadmin dargiros Steve 5");
        // as serverStopped and serverStarting do: the entry goes to the file, memory starts empty
        AdminHistory.shutdown();
        AdminHistory.clear();
        // Counting lines first pins the listing to exactly one new line, the stored entry.
        int lines = admin.chat.size();
        run("/minesadmin historico");
        assertEquals(lines + 1, admin.chat.size());
        assertTrue(last(admin).startsWith("AdmindargirosSteve"));
    }

    @Test public void captureSavesTheAreaAndResetsRebuildIt() throws Exception {
        captureNova();
        MineConfig.MineDef nova = MineConfig.mine("nova");
        assertTrue(nova.area.ready());
        // 3 x 2 x 3 blocks.
        assertEquals(18, nova.area.template.size());
        // the area reached the config file, and a reload reads it back
        MineConfig.load(NationMines.configDir);
        nova = MineConfig.mine("nova");
        assertEquals(18, nova.area.template.size());
        // Index 0 comes from layer 60: when the backup test refills that layer, this entry changes
        // with it.
        assertEquals("minecraft:stone", nova.area.template.get(0).block);

        // The block at (1, 60, 1) is changed so a finished reset can be seen to put it back.
        world.func_147468_f(1, 60, 1);
        stand(1.5, 60, 1.5);
        run("/minesadmin resetar nova");
        // One tick is enough for the service to decide the reset must wait.
        MineResetService.tick();
        // a player inside a mine without a warp holds the reset back
        assertTrue(MineResetService.isWaiting(nova));
        assertTrue(world.func_147437_c(1, 60, 1));
        // Giving the mine a warp at (20, 64, 20) in dimension 0 lets the reset go ahead, and Admin
        // is expected to end up at x 20.
        nova.hasWarp = true; nova.dimension = 0; nova.x = 20; nova.y = 64; nova.z = 20;
        MineResetService.clear();
        run("/minesadmin resetar nova");
        settle();
        assertEquals(20.0, admin.field_70165_t, 0.0);
        assertEquals(Blocks.field_150348_b, world.func_147439_a(1, 60, 1));
        run("/minesadmin tp nova");
        assertEquals(64.0, admin.field_70163_u, 0.0);
    }

    @Test public void areaRulesRefuseBadSelections() throws Exception {
        captureNova();
        // nova2's box from (1, 61, 1) to (5, 62, 5) overlaps nova's 0..2 box, so both pos2 and
        // capturar are answered with the clashing mine's id.
        stand(1.5, 61, 1.5); run("/minesadmin pos1 nova2");
        stand(5.5, 62, 5.5); run("/minesadmin pos2 nova2");
        assertEquals("nova", last(admin));
        run("/minesadmin capturar nova2");
        assertEquals("nova", last(admin));
        assertFalse(MineConfig.mine("nova2").area.ready());
        // This selection runs from y 250 to 260; its capture is refused with nothing queued.
        stand(0.5, 250, 0.5); run("/minesadmin pos1 nova2");
        stand(1.5, 260, 1.5); run("/minesadmin pos2 nova2");
        run("/minesadmin capturar nova2");
        assertEquals(0, CaptureService.pending());
        // Admin still stands at y 260, so nova's own new selection is refused too.
        run("/minesadmin pos2 nova");
        run("/minesadmin capturar nova");
        assertEquals(0, CaptureService.pending());
        admin.field_71093_bK = -1;
        run("/minesadmin tp nova");
        assertEquals("0", last(admin));
    }

    @Test public void aBackupRestoresTheAreaItWasTakenFrom() throws Exception {
        captureNova();
        // Layer 60 is refilled before a second capture of the same corners, which turns template
        // entry 0 into dirt.
        for (int x = 0; x <= 2; x++) for (int z = 0; z <= 2; z++) world.func_147465_d(x, 60, z, Blocks.field_150346_d, 0, 3);
        stand(0.5, 60, 0.5); run("/minesadmin pos1 nova");
        stand(2.5, 61, 2.5); run("/minesadmin pos2 nova");
        run("/minesadmin capturar nova");
        stand(10, 70, 10);
        settle();
        assertEquals("minecraft:dirt", MineConfig.mine("nova").area.template.get(0).block);
        // The listing finishes on later ticks, so settle waits for Admin's view to stop being
        // pending.
        run("/minesadmin backups");
        settle();
        List<com.ixvitor.nationmines.service.AreaFiles.Backup> files = BackupService.view(admin).files;
        // Two captures of nova were made, and the listing holds two files.
        assertEquals(2, files.size());
        // the newest backup holds the area before the second capture
        run("/minesadmin preview " + files.get(0).file);
        settle();
        BackupService.View view = BackupService.view(admin);
        assertEquals("nova", view.mine);
        // 18 matches the captured 3 x 2 x 3 area.
        assertEquals(18, view.captured);
        // A wrong token is refused without queueing a capture.
        run("/minesadmin restaurar errado");
        assertEquals(0, CaptureService.pending());
        // The token comes from the preview, so restaurar follows a preview of the chosen file.
        run("/minesadmin restaurar " + view.token);
        settle();
        assertEquals("minecraft:stone", MineConfig.mine("nova").area.template.get(0).block);
        // The restore brings back both the stored template and the blocks in the world.
        assertEquals(Blocks.field_150348_b, world.func_147439_a(0, 60, 0));
        assertEquals("restaurar", AdminHistory.view().entries.get(0).action);
    }
}
