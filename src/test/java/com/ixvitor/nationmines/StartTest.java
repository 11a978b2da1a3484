/*
 * Boots the whole mod through Host in one config folder, checking what the first start writes,
 * what survives a stop, and how a bad config value is handled. A log handler collects records at
 * WARNING or above from the mod's logger, so each test can assert a clean start or a reported
 * problem.
 */
package com.ixvitor.nationmines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.service.MineService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubhost.Host;

/** The mod as Forge starts it: preInit, serverStarting, players, serverStopped, and a second start. */
public class StartTest {
    private static final String MOD = "com.ixvitor.nationmines.NationMines";
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final List<LogRecord> problems = new ArrayList<LogRecord>();
    private final Handler recorder = new Handler() {
        // Comparing intValue keeps WARNING and anything higher, so SEVERE records count too.
        @Override public void publish(LogRecord record) { if (record.getLevel().intValue() >= Level.WARNING.intValue()) problems.add(record); }
        @Override public void flush() {}
        @Override public void close() {}
    };

    /**
     * The handler is attached before each test and removed after; JUnit makes a new instance per
     * test, so problems starts empty each time.
     */
    @Before public void listen() { Logger.getLogger(Refs.NAME).addHandler(recorder); }

    @After public void quiet() { Logger.getLogger(Refs.NAME).removeHandler(recorder); }

    @Test
    public void firstStartWritesDefaultsAndTheNextStartReadsThemAndThePlayersBack() throws Exception {
        File config = folder.newFolder("config");
        Host host = Host.start(MOD, config);
        File own = new File(config, Refs.MODID);
        assertTrue(new File(own, "mines.json").isFile());
        assertTrue(new File(own, "rewards.json").isFile());
        assertTrue("no error on a clean start: " + problems, problems.isEmpty());
        EntityPlayerMP steve = host.player("Steve");
        // Level 7 is set through the admin path with a null sender; it must survive the stop and
        // come back on the second start.
        MineService.adminSetLevel(null, steve, 7);
        host.stop();

        String mines = new String(Files.readAllBytes(new File(own, "mines.json").toPath()), StandardCharsets.UTF_8);
        Host again = Host.start(MOD, config);
        // The second start must leave mines.json byte for byte as the first start wrote it.
        assertEquals(mines, new String(Files.readAllBytes(new File(own, "mines.json").toPath()), StandardCharsets.UTF_8));
        assertEquals(7, PlayerMineData.get(again.player("Steve")).miningLevel);
        assertTrue(problems.isEmpty());
        again.stop();
    }

    @Test
    public void aBrokenValueIsReportedAndTheModStillStarts() throws Exception {
        File config = folder.newFolder("config");
        Host.start(MOD, config).stop();
        File mines = new File(new File(config, Refs.MODID), "mines.json");
        String text = new String(Files.readAllBytes(mines.toPath()), StandardCharsets.UTF_8);
        // baseLevelXp becomes 0, below the floor of 1 asserted after the restart; replaceFirst
        // edits only the first match.
        Files.write(mines.toPath(), text.replaceFirst("\"baseLevelXp\": \\d+", "\"baseLevelXp\": 0").getBytes(StandardCharsets.UTF_8));

        Host host = Host.start(MOD, config);
        assertTrue("the broken value is reported", !problems.isEmpty());
        assertTrue(MineConfig.DATA.general.baseLevelXp >= 1);
        // Both commands must return 1 after the broken value: first op, then /mines as that
        // player.
        assertEquals(1, host.command("console", "/op Steve"));
        assertEquals(1, host.command("Steve", "/mines"));
        host.stop();
    }
}
