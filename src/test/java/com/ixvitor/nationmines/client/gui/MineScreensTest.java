/*
 * Drives GuiMines, GuiRewardEditor, GuiMineAdmin and GuiMineTools through hostClick, key presses
 * and frames, with the snapshot parsed from JSON straight into ClientMineCache. The channel is
 * swapped for one whose sendToServer only records MsgMineAction objects, so each test asserts the
 * exact action and payload a click sends. After each test the channel, the screen and the cache
 * are put back. Button ids are the screens' own, found through button.
 */
package com.ixvitor.nationmines.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvitor.nationmines.client.ClientMineCache;
import com.ixvitor.nationmines.network.MsgMineAction;
import com.ixvitor.nationmines.network.NetworkHandler;
import com.ixvitor.nationmines.service.MineService;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** The menus driven as a player would, with the messages they send to the server captured. */
public class MineScreensTest {
    private final List<MsgMineAction> sent = new ArrayList<MsgMineAction>();
    private SimpleNetworkWrapper channel;
    private final Minecraft mc = Minecraft.func_71410_x();

    @Before
    public void captureChannel() {
        channel = NetworkHandler.CHANNEL;
        NetworkHandler.CHANNEL = new SimpleNetworkWrapper("test") {
            // The cast makes any other message type sent during a test fail with a
            // ClassCastException.
            @Override public void sendToServer(IMessage message) { sent.add((MsgMineAction) message); }
        };
    }

    @After
    public void restore() {
        NetworkHandler.CHANNEL = channel;
        mc.func_147108_a(null);
        // A fresh empty snapshot keeps one test's JSON from reaching the next.
        ClientMineCache.snapshot = new MineService.Snapshot();
    }

    private static void snapshot(String json) { ClientMineCache.snapshot = new Gson().fromJson(json, MineService.Snapshot.class); }

    private static GuiButton button(GuiScreen screen, int id) {
        // Returns null when no button has that id, so a missing button fails with a
        // NullPointerException at its first use.
        for (Object value : screen.hostButtons()) if (((GuiButton) value).field_146127_k == id) return (GuiButton) value;
        return null;
    }

    @Test
    public void minesMenuLaysOutTabsAndSendsOneRequestAtATime() {
        snapshot("{\"config\":{\"pickaxes\":[{\"id\":\"p1\",\"name\":\"P1\"}],\"passives\":[{\"id\":\"s1\",\"name\":\"S1\"}]},"
                + "\"ownedPickaxes\":[\"p1\"],\"equippedPickaxe\":\"p1\",\"luckSpins\":2,\"spins\":0}");
        GuiMines gui = new GuiMines();
        mc.func_147108_a(gui);
        // The main bar sits left of the HUD button, its tabs GAP apart and filling their slots.
        GuiButton hud = button(gui, 901);
        // Ids 40 to 45 are the six main tabs; each must end left of the HUD button and start
        // exactly GAP after its left neighbour.
        for (int g = 40; g < 46; g++) {
            GuiButton tab = button(gui, g);
            assertTrue(tab.field_146128_h + tab.field_146120_f <= hud.field_146128_h);
            if (g > 40) { GuiButton left = button(gui, g - 1); assertEquals(left.field_146128_h + left.field_146120_f + CrowLayout.GAP, tab.field_146128_h); }
        }
        // The first tab starts PAD from the left edge.
        assertEquals(CrowLayout.PAD, button(gui, 40).field_146128_h);

        assertTrue(gui.hostClick(42));
        mc.frame();
        GuiButton luck = button(gui, 344);
        assertEquals("Giro da sorte (2)", luck.field_146126_j);
        // Action buttons shrink to their text plus 8 px; spinning needs normal spins.
        assertEquals(mc.field_71466_p.func_78256_a(luck.field_146126_j) + 8, luck.field_146120_f);
        // Button 340 is disabled because the snapshot gives spins 0, while luckSpins 2 enables 344
        // and shows in its label.
        assertFalse(button(gui, 340).field_146124_l);

        assertTrue(gui.hostClick(344));
        assertEquals(1, sent.size());
        assertEquals("luck_spin", sent.get(0).action);
        // The payload is the equipped pickaxe id from the snapshot, p1.
        assertEquals("p1", sent.get(0).payload);
        // While the request is pending the action is disabled; a reply frees it again.
        assertFalse(gui.hostClick(344));
        assertEquals(1, sent.size());
        gui.receiveFeedback("ok");
        assertTrue(button(gui, 344).field_146124_l);
        mc.frame();
    }

    @Test
    public void rewardEditorRemovesOnSecondClickAndSavesTheWholeTree() {
        snapshot("{\"rewards\":{\"conquistas\":[{\"id\":\"a\",\"nome\":\"A\"},{\"id\":\"b\",\"nome\":\"B\"}]}}");
        GuiRewardEditor editor = new GuiRewardEditor(null);
        mc.func_147108_a(editor);
        mc.frame();
        // Button 2, which later sends the save, is refused at this point, while 8 is accepted.
        assertFalse(editor.hostClick(2));
        assertTrue(editor.hostClick(8));
        // Adding copies the last entry under a free id.
        assertTrue(editor.hostClick(4));
        // Going up twice and then clicking 5 twice leaves the saved list holding b and b_2, so the
        // double click on 5 took out a.
        editor.func_73869_a('\0', Keyboard.KEY_UP);
        editor.func_73869_a('\0', Keyboard.KEY_UP);
        assertTrue(editor.hostClick(5));
        assertTrue(editor.hostClick(5));
        mc.frame();
        assertTrue(editor.hostClick(2));
        assertEquals(1, sent.size());
        assertEquals(GuiRewardEditor.SAVE_ACTION, sent.get(0).action);
        JsonObject tree = new JsonParser().parse(sent.get(0).payload).getAsJsonObject();
        JsonArray list = tree.getAsJsonArray("conquistas");
        assertEquals(2, list.size());
        assertEquals("b", list.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("b_2", list.get(1).getAsJsonObject().get("id").getAsString());
        // The whole tree is sent, so anunciar_no_chat appears even though the snapshot had only
        // conquistas.
        assertTrue(tree.has("anunciar_no_chat"));

        // parseNumber trims spaces, takes a comma as the decimal point and a leading minus, and
        // returns null for exponent forms and empty text.
        assertEquals(Double.valueOf(2.5D), GuiRewardEditor.parseNumber(" 2,5 "));
        assertEquals(Double.valueOf(-3D), GuiRewardEditor.parseNumber("-3"));
        assertNull(GuiRewardEditor.parseNumber("1e3"));
        assertNull(GuiRewardEditor.parseNumber(""));
    }

    @Test
    public void adminDropRemovalIsDisarmedBySteppingToAnotherDrop() {
        snapshot("{\"config\":{\"mines\":[{\"id\":\"m0\",\"name\":\"M0\",\"drops\":[{\"id\":\"d0\"},{\"id\":\"d1\"}]}]}}");
        GuiMineAdmin admin = new GuiMineAdmin();
        mc.func_147108_a(admin);
        mc.frame();
        assertTrue(admin.hostClick(102));
        mc.frame();
        // The first click on 511 only arms the removal; sent stays empty.
        assertTrue(admin.hostClick(511));
        mc.frame();
        // Button 83 steps to the next drop, d1, which is why the removal sent at the end names
        // index 1 in m0|1.
        assertTrue(admin.hostClick(83));
        mc.frame();
        // The armed removal was meant for the first drop: the next drop needs its own two clicks.
        assertTrue(admin.hostClick(511));
        assertTrue(sent.isEmpty());
        mc.frame();
        assertTrue(admin.hostClick(511));
        assertEquals("admin_remove_drop", sent.get(0).action);
        assertEquals("m0|1", sent.get(0).payload);
    }

    @Test
    public void toolsRestoreOnlyTheFilePreviewedAfterConfirming() {
        snapshot("{\"config\":{\"mines\":[{\"id\":\"m0\",\"name\":\"M0\"},{\"id\":\"m1\",\"name\":\"M1\"}]},\"backup\":{\"ready\":true,\"mine\":\"m1\","
                + "\"file\":\"a.json\",\"token\":\"tok\",\"files\":[{\"file\":\"a.json\",\"time\":1,\"bytes\":2048},{\"file\":\"b.json\"}]}}");
        GuiMineTools tools = new GuiMineTools(null, "M1");
        mc.func_147108_a(tools);
        assertTrue(tools.hostClick(11));
        // The first click on 312 only asks for confirmation; the second sends the restore with the
        // snapshot's token, tok.
        assertTrue(tools.hostClick(312));
        assertTrue(sent.isEmpty());
        assertTrue(tools.hostClick(312));
        assertEquals("admin_backup_restore", sent.get(0).action);
        assertEquals("tok", sent.get(0).payload);
        tools.receiveFeedback("");
        // Another file has no preview yet: it can be previewed, not restored.
        mc.frame();
        // With y = 38 + 22 + 5 = 65 the click lands on the second file row, b.json, as the preview
        // payload m1|b.json confirms.
        tools.virtualClick(10, 38 + 22 + 5, 0);
        assertFalse(button(tools, 312).field_146124_l);
        assertTrue(tools.hostClick(311));
        assertEquals("admin_backup_preview", sent.get(1).action);
        // The payload joins the mine id and the file name with a bar.
        assertEquals("m1|b.json", sent.get(1).payload);
    }
}
