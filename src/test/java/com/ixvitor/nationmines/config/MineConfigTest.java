/*
 * Loads, repairs and saves MineConfig files in a temporary folder, with a handler on the mod's
 * logger so tests can see whether a warning was raised. Broken values must be corrected, reported
 * and written back, while an unreadable file must be reported and left untouched. Other tests
 * cover the old-passive timing upgrade, the lock that keeps saves out during an area write, and
 * Area bounds and cleanId.
 */
package com.ixvitor.nationmines.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvitor.nationmines.Refs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MineConfigTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final List<LogRecord> logged = new ArrayList<LogRecord>();
    private final Handler handler = new Handler() {
        @Override public void publish(LogRecord record) { logged.add(record); }
        @Override public void flush() {}
        @Override public void close() {}
    };

    /**
     * A failed load keeps the config already in use, so DATA is nulled to stop one test inheriting
     * another's config.
     */
    @Before public void listen() { MineConfig.DATA = null; Logger.getLogger(Refs.NAME).addHandler(handler); }
    @After public void stop() { Logger.getLogger(Refs.NAME).removeHandler(handler); }

    /**
     * Each call makes a new folder holding the given JSON as the config file.
     */
    private File write(String json) throws IOException {
        File dir = tmp.newFolder();
        Files.write(new File(dir, MineConfig.FILE_NAME).toPath(), json.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    @Test public void defaultsAreWrittenThenReadBack() throws Exception {
        File dir = tmp.newFolder();
        // With no file present, load writes the defaults.
        MineConfig.load(dir);
        assertTrue(new File(dir, MineConfig.FILE_NAME).isFile());
        // the default reward goals name these mines, and one pickaxe is owned from the start
        assertNotNull(MineConfig.mine("NOVA"));
        assertNotNull(MineConfig.mine("nova2"));
        assertTrue(MineConfig.pickaxe("inicial").defaultOwned);
        assertFalse(MineConfig.DATA.passives.isEmpty());
        MineConfig.mine("nova").name = "Mina Editada";
        MineConfig.save();
        MineConfig.DATA = null;
        MineConfig.load(dir);
        assertEquals("Mina Editada", MineConfig.mine("nova").name);
        // A clean default load logs nothing at any level.
        assertTrue(logged.isEmpty());
    }

    @Test public void brokenValuesAreReportedCorrectedAndSaved() throws Exception {
        File dir = write("{passiveTimingVersion:1, general:{baseLevelXp:0, maxAutoSpins:-3, miningSpeedScale:NaN},"
                + "mines:[{id:'Mina VIP!', drops:[{item:'minecraft:diamond', chance:500, minAmount:5, maxAmount:2}, null]},"
                + "{id:'mina-vip', groups:[' vip ', '', null], area:{x1:10, x2:0, y1:5, y2:5, z1:0, z2:0}}, null],"
                + "passives:[{id:'x', rarity:'lendaria', procChance:-1}]}");
        MineConfig.load(dir);
        MineConfig.General g = MineConfig.DATA.general;
        // A zero baseLevelXp is raised to 1.
        assertEquals(1, g.baseLevelXp);
        // NaN is replaced by 1.
        assertEquals(1D, g.miningSpeedScale, 0D);
        // The null mine is dropped, leaving two.
        assertEquals(2, MineConfig.DATA.mines.size());
        MineConfig.MineDef first = MineConfig.DATA.mines.get(0), second = MineConfig.DATA.mines.get(1);
        // Mina VIP! is cleaned to mina-vip, so the second mina-vip clashes and gets the -2 suffix.
        assertEquals("mina-vip", first.id);
        assertEquals("mina-vip-2", second.id);
        // The null drop is dropped.
        assertEquals(1, first.drops.size());
        MineConfig.DropDef drop = first.drops.get(0);
        // A chance of 500 is capped at 100, and a max below the min of 5 is raised to it.
        assertEquals(100D, drop.chance, 0D);
        assertEquals(5, drop.maxAmount);
        // Groups are trimmed, and the empty and null ones dropped.
        assertEquals(1, second.groups.size());
        assertEquals("vip", second.groups.get(0));
        // x1 of 10 and x2 of 0 are swapped.
        assertEquals(0, second.area.x1);
        assertEquals(10, second.area.x2);
        // lendaria becomes LENDARIO, and a procChance of -1 becomes 0.
        assertEquals("LENDARIO", MineConfig.DATA.passives.get(0).rarity);
        assertEquals(0D, MineConfig.DATA.passives.get(0).procChance, 0D);
        assertTrue(warned());
        // The corrected config is written back to the file.
        String saved = new String(Files.readAllBytes(new File(dir, MineConfig.FILE_NAME).toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("mina-vip-2"));
    }

    @Test public void unreadableFileIsReportedAndLeftAsItIs() throws Exception {
        File dir = write("{ mines: [ oops");
        MineConfig.load(dir);
        assertTrue(warned());
        assertNotNull(MineConfig.mine("nova"));
        // Defaults are used, but the broken text stays on disk as it was.
        assertEquals("{ mines: [ oops", new String(Files.readAllBytes(new File(dir, MineConfig.FILE_NAME).toPath()), StandardCharsets.UTF_8));
        // a reload of a file broken meanwhile keeps the config in use
        MineConfig.mine("nova").name = "Atual";
        MineConfig.load(dir);
        assertEquals("Atual", MineConfig.mine("nova").name);
    }

    @Test public void oldPassivesGetTimingAndAnEmptyListGetsDefaults() throws Exception {
        // With no timing version, fortuna's zero duration becomes 20 s, custom's 10 s, and the
        // version is set to 1.
        MineConfig.load(write("{passives:[{id:'fortuna', durationSeconds:0, cooldownSeconds:0}, {id:'custom', durationSeconds:0}]}"));
        assertEquals(20, MineConfig.DATA.passives.get(0).durationSeconds);
        assertEquals(10, MineConfig.DATA.passives.get(1).durationSeconds);
        assertEquals(2, MineConfig.DATA.passives.size());
        assertEquals(1, MineConfig.DATA.passiveTimingVersion);
        // An empty passive list is refilled with the 8 defaults.
        MineConfig.load(write("{passives:[]}"));
        assertEquals(8, MineConfig.DATA.passives.size());
    }

    @Test public void saveWaitsForAnAreaWrite() throws Exception {
        MineConfig.load(tmp.newFolder());
        long before = MineConfig.revision();
        MineConfig.lockAreaWrite();
        try {
            // While an area write holds the lock, saveChecked throws and the revision stays put.
            MineConfig.saveChecked();
            fail("saved during an area write");
        } catch (IOException expected) {
            assertEquals(before, MineConfig.revision());
        } finally {
            MineConfig.unlockAreaWrite();
        }
        // After unlocking, the save and the committed area write each add one to the revision.
        MineConfig.saveChecked();
        MineConfig.areaWriteCommitted();
        assertEquals(before + 2, MineConfig.revision());
    }

    @Test public void areaBoundsAndIds() {
        MineConfig.Area area = new MineConfig.Area();
        // The x range is reversed and z is a single block, so normalize must swap x before
        // contains is tried.
        area.dimension = -1; area.x1 = 5; area.x2 = -5; area.y1 = 0; area.y2 = 10; area.z1 = 3; area.z2 = 3;
        area.normalize();
        assertTrue(area.contains(-1, -5, 10, 3));
        assertFalse(area.contains(0, 0, 5, 3));
        assertFalse(area.contains(-1, 6, 5, 3));
        // 11 wide in x, 11 high in y, 1 in z.
        assertEquals(11 * 11, area.volume());
        // Neither a template nor the enabled flag is set yet; ready needs both.
        assertFalse(area.ready());
        area.template.add(new MineConfig.BlockState());
        area.enabled = true;
        assertTrue(area.ready());
        // Now 1006 by 256 by 998 blocks; volume reports 0 for a box this large, and ready turns
        // false.
        area.x2 = 1000; area.y2 = 255; area.z2 = 1000;
        assertEquals(0, area.volume());
        assertFalse(area.ready());
        // cleanId trims, lowercases, turns the space into '-', keeps '_' and drops '!'; when
        // nothing is left, the given default is returned.
        assertEquals("mina-vip_2", MineConfig.cleanId("  Mina VIP_2! ", "x"));
        assertEquals("x", MineConfig.cleanId("!!", "x"));
    }

    /**
     * True if any record reached WARNING or above.
     */
    private boolean warned() {
        for (LogRecord record : logged) if (record.getLevel().intValue() >= java.util.logging.Level.WARNING.intValue()) return true;
        return false;
    }
}
