/*
 * Runs mining on the host and carries what the server sends to the client handlers by hand, then
 * posts an overlay render event and inspects the strings drawn. The font renderer is swapped in
 * before the host starts, so each string drawn through it is recorded in drawn. The recording
 * channel wraps the mod's channel so each test can pick out messages per player. Both tests share
 * the one mine set up in start.
 */
package com.ixvitor.nationmines.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.TestWorld;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.network.MsgMineFX;
import com.ixvitor.nationmines.network.MsgMineHud;
import com.ixvitor.nationmines.network.NetworkHandler;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubhost.Host;

/** What mining sends to the client, as the host runs it: the HUD and the expansion effects, drawn on the overlay. */
public class MiningClientFlowTest {
    private static final List<String> drawn = new ArrayList<String>();
    private static Host host;
    private static TestWorld.Recording channel;

    @BeforeClass
    public static void start() throws Exception {
        Minecraft.func_71410_x().field_71466_p = new FontRenderer() {
            // Each string is recorded, then still drawn by the superclass.
            @Override public int func_78261_a(String text, int x, int y, int color) { drawn.add(text); return super.func_78261_a(text, x, y, color); }
        };
        host = Host.start("com.ixvitor.nationmines.NationMines", Files.createTempDirectory("nm-client").toFile());
        NetworkHandler.CHANNEL = channel = new TestWorld.Recording(NetworkHandler.CHANNEL);
        // A 5x8x5 stone mine in the flat world, open to all, mined without the pickaxe check (hidden NBT keys collide).
        MineConfig.DATA.general.requireEquippedPickaxeInMine = false;
        // A zero chance means ordinary breaks pay no fragment, so the fragment counted in the
        // combo test can only come from the combo milestone.
        RewardConfig.DATA.fragmentos.chance = 0D;
        MineConfig.MineDef mine = MineConfig.DATA.mines.get(0);
        mine.startUnlocked = true; mine.level = 0; mine.enabled = true;
        MineConfig.Area area = mine.area;
        // Corners 0,46,0 and 4,53,4 give the 5x8x5 box; the template holds a single stone block at
        // the lower corner.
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

    /** The client's overlay, drawn with what the server sent handed to it below the closed connection. */
    private static void overlay() {
        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution resolution = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
        // drawn is cleared first, so saw only sees strings from this one frame.
        drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(0F, resolution, 0, 0, RenderGameOverlayEvent.ElementType.ALL));
    }

    private static boolean saw(String text) {
        for (String line : drawn) if (line.contains(text)) return true;
        return false;
    }

    @Test
    public void theHudOfAMinerReachesTheClientAndIsDrawn() throws Exception {
        EntityPlayerMP steve = host.player("steve");
        // Layer 53 is the top of the mine; the combo test breaks only layers 46 to 49, so the two
        // tests never break the same block.
        host.breakBlock("steve", 0, 53, 0);
        assertEquals(1, PlayerMineData.get(steve).totalBlocksBroken);
        // The HUD goes out at most once a second, and fades in over its first 400 ms on screen.
        Thread.sleep(1100L);
        // Counting first lets the assertion demand exactly one new HUD message from ten ticks,
        // however many went out with the break.
        int sent = channel.sent(MsgMineHud.class, steve).size();
        host.tick(10);
        assertEquals(sent + 1, channel.sent(MsgMineHud.class, steve).size());
        // The last HUD message is written to bytes and read back before the client handler gets
        // it.
        TestWorld.toClient(new ClientPacketHandlers.Hud(), channel.last(MsgMineHud.class, steve));
        Thread.sleep(450L);
        overlay();
        assertTrue("the level row: " + drawn, saw("Nivel " + PlayerMineData.get(steve).miningLevel));
        assertTrue("the week's blocks from the server: " + drawn, saw(" 1 blocos"));
    }

    @Test
    public void aComboOfAHundredBlocksSendsItsEffectToTheClient() throws Exception {
        EntityPlayerMP alex = host.player("alex");
        // Breaking 5 by 4 by 5 gives 100 blocks, the count in the test name.
        for (int x = 0; x <= 4; x++) for (int y = 46; y <= 49; y++) for (int z = 0; z <= 4; z++) host.breakBlock("alex", x, y, z);
        assertEquals("the combo milestone pays a fragment", 1, PlayerMineData.get(alex).stats.fragmentsTotal);
        // Every effect message sent to alex is replayed in order, since none is singled out as the
        // combo one.
        for (MsgMineFX fx : channel.sent(MsgMineFX.class, alex)) TestWorld.toClient(new MsgMineFX.Client(), fx);
        overlay();
        assertTrue("ExpansionFX draws the combo notice: " + drawn, saw("COMBO!"));
    }
}
