/*
 * Tests the per-player mining record store against a fresh temporary folder. Records start with
 * level 1 and the starter pickaxe equipped. Saving is debounced, and records reload from disk and
 * can be found by last name. Id renames reach every record that holds the id, and unreadable JSON
 * is moved aside. start loads the config and points the store at the folder before each test.
 */
package com.ixvitor.nationmines.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.config.MineConfig;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerMineDataTest {
    /**
     * A new folder per test keeps files from one test out of the next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File dir;
    private MinecraftServer server;

    @Before public void start() throws Exception {
        dir = tmp.newFolder();
        MineConfig.load(dir);
        // init reads what the folder holds, which is why the tests call it again to simulate a
        // restart.
        PlayerMineData.init(dir);
        server = new MinecraftServer();
    }

    private EntityPlayerMP player(String name) {
        // A name-based UUID gives the same id for the same name on every call, so a reload finds
        // the record again.
        UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        return new EntityPlayerMP(server, server.func_71218_a(0), new GameProfile(id, name));
    }

    @Test public void recordIsSavedAtMostEveryIntervalAndReloaded() {
        EntityPlayerMP steve = player("Steve");
        PlayerMineData.Record record = PlayerMineData.get(steve);
        assertEquals(1, record.miningLevel);
        assertTrue(record.ownedPickaxes.contains("inicial"));
        assertEquals("inicial", record.equippedPickaxe);
        record.spins = 7;
        record.unlockedMines.add("nova2");
        // save only marks the store dirty, and flushIfDue does the writing.
        PlayerMineData.save();
        long now = 1000000L;
        // The first flush writes at once, which starts the 30000 ms wait for the next write.
        PlayerMineData.flushIfDue(now);
        assertFalse(PlayerMineData.dirtyForTest());
        record.spins = 8;
        PlayerMineData.save();
        // At 29999 ms the change is still pending, and at 30000 it is written.
        PlayerMineData.flushIfDue(now + 29999L);
        assertTrue(PlayerMineData.dirtyForTest());
        PlayerMineData.flushIfDue(now + 30000L);
        assertFalse(PlayerMineData.dirtyForTest());

        PlayerMineData.init(dir);
        PlayerMineData.Record back = PlayerMineData.get(steve);
        assertEquals(8, back.spins);
        assertTrue(back.unlockedMines.contains("nova2"));
        // Last-name look-up ignores case, so STEVE returns Steve's record.
        assertSame(back, PlayerMineData.byLastName("STEVE"));
        assertEquals(1, PlayerMineData.all().size());
    }

    @Test public void starterPickaxeIsEquippedOnlyUntilTheChoiceIsMade() {
        EntityPlayerMP alex = player("Alex");
        PlayerMineData.Record record = PlayerMineData.get(alex);
        // While the equipment is marked initialised, get keeps a blank choice instead of
        // re-equipping.
        record.equippedPickaxe = "";
        assertEquals("", PlayerMineData.get(alex).equippedPickaxe);
        // an admin reset clears the choice, and the next look-up equips the starter again
        record.ownedPickaxes.clear();
        // With the flag cleared, the next get grants and equips the starter again.
        record.equipmentInitialized = false;
        assertEquals("inicial", PlayerMineData.get(alex).equippedPickaxe);
        assertTrue(record.ownedPickaxes.contains("inicial"));
    }

    @Test public void renamedIdsFollowIntoRecords() {
        PlayerMineData.Record record = PlayerMineData.get(player("Rex"));
        record.unlockedMines.add("a");
        record.mineBlocks.put("a", 3);
        record.ownedPickaxes.add("p");
        record.equippedPickaxe = "p";
        record.pickaxeUpgrades.put("p", 2);
        record.passiveByPickaxe.put("p", "s");
        record.discoveredPassives.add("s");
        // A rename rewrites the id in set members, map keys, map values and the equipped pickaxe
        // field alike.
        PlayerMineData.renameMine("a", "b");
        PlayerMineData.renamePickaxe("p", "q");
        PlayerMineData.renamePassive("s", "t");
        assertTrue(record.unlockedMines.contains("b"));
        assertEquals(Integer.valueOf(3), record.mineBlocks.get("b"));
        assertEquals("q", record.equippedPickaxe);
        assertEquals(Integer.valueOf(2), record.pickaxeUpgrades.get("q"));
        assertEquals("t", record.passiveByPickaxe.get("q"));
        assertTrue(record.discoveredPassives.contains("t"));
        // The old pickaxe id is replaced, not kept beside the new one.
        assertFalse(record.ownedPickaxes.contains("p"));
    }

    @Test public void unreadableFilesAreKeptAside() throws Exception {
        Files.write(new File(dir, "players.json").toPath(), "{bad".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "state.json").toPath(), "[".getBytes(StandardCharsets.UTF_8));
        PlayerMineData.init(dir);
        MineState.load(dir);
        assertTrue(PlayerMineData.all().isEmpty());
        // The broken file is renamed with a .broken suffix and its bytes are kept unchanged. The
        // store then starts empty.
        assertEquals("{bad", new String(Files.readAllBytes(new File(dir, "players.json.broken").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, "state.json.broken").isFile());
        assertTrue(MineState.DATA.suffixHolders.isEmpty());
        // After a broken load, the state still saves and reloads normally.
        MineState.DATA.weekKey = "2024-W01";
        MineState.DATA.lastWinners.add("1 Steve");
        MineState.save();
        MineState.load(dir);
        assertEquals("2024-W01", MineState.DATA.weekKey);
        assertEquals("[1 Steve]", MineState.DATA.lastWinners.toString());
    }
}
