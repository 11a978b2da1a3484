package com.ixvitor.nationmines.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.PlayerMineData;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubhost.Host;

/** What mining sends to the client, as the host runs it: the HUD and the expansion effects, drawn on the overlay. */
public class MiningClientFlowTest {
    private static final List<String> drawn = new ArrayList<String>();
    private static Host host;

    @BeforeClass
    public static void start() throws Exception {
        Minecraft.func_71410_x().field_71466_p = new FontRenderer() {
            @Override public int func_78261_a(String text, int x, int y, int color) { drawn.add(text); return super.func_78261_a(text, x, y, color); }
        };
        host = Host.start("com.ixvitor.nationmines.NationMines", Files.createTempDirectory("nm-client").toFile());
        // A 5x8x5 stone mine in the flat world, open to all, mined without the pickaxe check (hidden NBT keys collide).
        MineConfig.DATA.general.requireEquippedPickaxeInMine = false;
        RewardConfig.DATA.fragmentos.chance = 0D;
        MineConfig.MineDef mine = MineConfig.DATA.mines.get(0);
        mine.startUnlocked = true; mine.level = 0; mine.enabled = true;
        MineConfig.Area area = mine.area;
        area.dimension = 0; area.x1 = 0; area.y1 = 46; area.z1 = 0; area.x2 = 4; area.y2 = 53; area.z2 = 4;
        MineConfig.BlockState state = new MineConfig.BlockState();
        state.x = 0; state.y = 46; state.z = 0; state.block = "minecraft:stone";
        area.template.clear();
        area.template.add(state);
        area.enabled = true;
        area.lastReset = System.currentTimeMillis();
    }

    @AfterClass
    public static void stop() throws Exception {
        host.stop();
    }

    private static boolean saw(String text) {
        for (String line : drawn) if (line.contains(text)) return true;
        return false;
    }

    @Test
    public void theHudOfAMinerReachesTheClientAndIsDrawn() throws Exception {
        host.player("steve");
        host.breakBlock("steve", 0, 53, 0);
        assertEquals(1, PlayerMineData.get(host.player("steve")).totalBlocksBroken);
        // The HUD goes out at most once a second, and fades in over its first 400 ms on screen.
        Thread.sleep(1100L);
        host.tick(10);
        Thread.sleep(450L);
        drawn.clear();
        host.tick(1);
        assertTrue("the level row: " + drawn, saw("Nivel " + PlayerMineData.get(host.player("steve")).miningLevel));
        assertTrue("the week's blocks from the server: " + drawn, saw(" 1 blocos"));
    }

    @Test
    public void aComboOfAHundredBlocksSendsItsEffectToTheClient() {
        host.player("alex");
        for (int x = 0; x <= 4; x++) for (int y = 46; y <= 49; y++) for (int z = 0; z <= 4; z++) host.breakBlock("alex", x, y, z);
        assertEquals("the combo milestone pays a fragment", 1, PlayerMineData.get(host.player("alex")).stats.fragmentsTotal);
        drawn.clear();
        host.tick(1);
        assertTrue("ExpansionFX draws the combo notice: " + drawn, saw("COMBO!"));
    }
}
