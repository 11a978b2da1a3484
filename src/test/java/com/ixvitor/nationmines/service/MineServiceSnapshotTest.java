/*
 * Checks the JSON that MineService.snapshot builds for a player's menu. A host is started with the
 * mod's main class, and a player record is filled with spins, prestige, fragments, a title,
 * pickaxe enchants and one counted block; the parsed snapshot must echo each value. The test also
 * checks that reward commands are emptied for a normal player and kept for an admin.
 */
package com.ixvitor.nationmines.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.PlayerMineData;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubhost.Host;

/** The menu snapshot of a player on the stand-in server. */
public class MineServiceSnapshotTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private static JsonObject parse(String json) { return new JsonParser().parse(json).getAsJsonObject(); }

    @Test
    public void snapshotCarriesProgressAndTheFullRewardsOnlyForAdmins() throws Exception {
        // The host loads the mod class by name and is handed this folder. It is stopped in the
        // finally block even when an assertion fails.
        Host host = Host.start("com.ixvitor.nationmines.NationMines", folder.newFolder("config"));
        try {
            EntityPlayerMP steve = host.player("Steve");
            PlayerMineData.Record record = PlayerMineData.get(steve);
            record.luckSpins = 3; record.prestige = 2; record.fragments = 9;
            record.titles.add("zerar"); record.activeTitle = "zerar";
            Map<String, Integer> enchants = new LinkedHashMap<String, Integer>();
            enchants.put("fortuna", 4);
            // Enchants are stored for each pickaxe, keyed by the equipped one, and that entry is
            // the one the snapshot reads.
            record.enchants.put(record.equippedPickaxe, enchants);
            // One counted block makes myWeekBlocks 1.
            RankingService.countBlock(record);
            // A reward command is added so the player snapshot and the admin snapshot can differ
            // in what they expose.
            RewardConfig.DATA.zerar.comandos.add("say zerou");

            JsonObject player = parse(MineService.snapshot(steve));
            assertEquals(3, player.get("luckSpins").getAsInt());
            assertEquals(2, player.get("prestige").getAsInt());
            assertEquals(9, player.get("fragments").getAsInt());
            assertEquals("zerar", player.get("activeTitle").getAsString());
            assertEquals("zerar", player.getAsJsonArray("titles").get(0).getAsString());
            // Enchants are those of the equipped pickaxe.
            assertEquals(4, player.getAsJsonObject("enchants").get("fortuna").getAsInt());
            assertEquals(1, player.get("myWeekBlocks").getAsInt());
            assertTrue(player.getAsJsonArray("missions").size() > 0);
            assertTrue(player.getAsJsonArray("events").size() > 0);
            assertFalse(player.get("admin").getAsBoolean());
            // Players get the rewards without their commands; admins get them whole for the editor.
            assertEquals(0, player.getAsJsonObject("rewards").getAsJsonObject("zerar").getAsJsonArray("comandos").size());
            // After this call on the server's func_71203_ab list with Steve's func_146103_bH, the
            // next snapshot reports admin true.
            host.server.func_71203_ab().func_152605_a(steve.func_146103_bH());
            JsonObject admin = parse(MineService.snapshot(steve));
            assertTrue(admin.get("admin").getAsBoolean());
            assertEquals("say zerou", admin.getAsJsonObject("rewards").getAsJsonObject("zerar").getAsJsonArray("comandos").get(0).getAsString());
        } finally {
            host.stop();
        }
    }
}
