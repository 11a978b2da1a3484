package com.ixvitor.nationmines.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationmines.TestWorld;
import com.ixvitor.nationmines.client.ClientMineCache;
import com.ixvitor.nationmines.client.ClientPacketHandlers;
import com.ixvitor.nationmines.client.gui.GuiMines;
import com.ixvitor.nationmines.common.ServerTaskQueue;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.service.MineService;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubhost.Host;

/** /mines through the host; the menu runs on what the server sent, handed to the client below the closed connection. */
public class MinesMenuFlowTest {
    /** Every text the screens write, through the font the client hands them. */
    private static final List<String> drawn = new ArrayList<String>();
    private static Host host;
    private static TestWorld.Recording channel;
    private final Minecraft mc = Minecraft.func_71410_x();

    @BeforeClass
    public static void start() throws Exception {
        Minecraft.func_71410_x().field_71466_p = new FontRenderer() {
            @Override public int func_78261_a(String text, int x, int y, int color) { drawn.add(text); return super.func_78261_a(text, x, y, color); }
        };
        host = Host.start("com.ixvitor.nationmines.NationMines", Files.createTempDirectory("nm-menu").toFile());
        NetworkHandler.CHANNEL = channel = new TestWorld.Recording(NetworkHandler.CHANNEL);
    }

    @AfterClass
    public static void stop() throws Exception {
        host.stop();
    }

    private static GuiButton button(GuiScreen screen, int id) {
        for (Object value : screen.hostButtons()) if (((GuiButton) value).field_146127_k == id) return (GuiButton) value;
        return null;
    }

    /** /mines as that player: the server sends the menu, the client's check has closed the connection, no screen. */
    private GuiScreen open(EntityPlayerMP player) throws Exception {
        assertEquals(1, host.command(player.func_70005_c_(), "/mines"));
        assertFalse(mc.connection.func_150724_d());
        assertNull(mc.field_71462_r);
        TestWorld.toClient(new ClientPacketHandlers.Open(), channel.last(MsgOpenMines.class, player));
        return mc.field_71462_r;
    }

    @Test
    public void minesIsAnsweredByTheServerAndTheClientCheckKeepsTheMenuFromTheClient() throws Exception {
        EntityPlayerMP alice = host.player("alice");
        // alice is an op: the blank hidden actions route as admin ones
        host.command("console", "/op alice");
        assertTrue(open(alice) instanceof GuiMines);
        MineService.Snapshot opened = ClientMineCache.snapshot;
        assertEquals(MineConfig.DATA.mines.size(), opened.config.mines.size());
        assertEquals(PlayerMineData.get(alice).miningLevel, opened.miningLevel);

        // HUD button: the action waits for the server thread, then a snapshot comes back
        assertTrue(host.click("alice", 901));
        TestWorld.toServer(alice, channel.last(MsgMineAction.class, null));
        assertNull(channel.last(MsgMinesSnapshot.class, alice));
        host.tick(1);
        TestWorld.toClient(new ClientPacketHandlers.Snapshot(), channel.last(MsgMinesSnapshot.class, alice));
        MineService.Snapshot synced = ClientMineCache.snapshot;
        assertNotSame(opened, synced);

        // a delta the client never got: the next one does not fit, the client asks, the server sends it whole
        SnapshotDelta.encode(PlayerMineData.playerUuid(alice), MineService.snapshot(alice), false, System.currentTimeMillis());
        NetworkHandler.sync(alice);
        int asked = channel.sent(MsgMineAction.class, null).size();
        TestWorld.toClient(new ClientPacketHandlers.Snapshot(), channel.last(MsgMinesSnapshot.class, alice));
        assertSame(synced, ClientMineCache.snapshot);
        assertEquals(asked + 1, channel.sent(MsgMineAction.class, null).size());
        TestWorld.toServer(alice, channel.last(MsgMineAction.class, null));
        host.tick(1);
        TestWorld.toClient(new ClientPacketHandlers.Snapshot(), channel.last(MsgMinesSnapshot.class, alice));
        assertNotSame(synced, ClientMineCache.snapshot);
        assertEquals(opened.config.mines.size(), ClientMineCache.snapshot.config.mines.size());

        // the alias is answered with the menu as well
        assertEquals(1, host.command("alice", "/minas"));
        assertEquals(2, channel.sent(MsgOpenMines.class, alice).size());
    }

    @Test
    public void everyTabOpensAndDrawsItsRowsFromTheSnapshot() throws Exception {
        GuiScreen gui = open(host.player("bob"));
        MineService.Snapshot s = ClientMineCache.snapshot;
        // group button, sub-tab button, then two texts the tab draws: its catalog heading and a row of its details
        Object[][] tabs = {
                {40, 10, "Picaretas", s.config.pickaxes.get(0).name}, {40, 11, "Atributos", "Evolucao"},
                {40, 18, "Encantos", "Encantamento: " + s.rewards.encantamentos.get(0).nome},
                {41, 12, "Minas disponiveis", s.config.mines.get(0).name}, {41, 13, "Minas disponiveis", "Dinheiro"},
                {41, 19, "Mochila e venda", "Auto-venda"},
                {42, 14, "Passivas", "Efeitos da passiva"}, {42, 15, "Loja de giros e passivas", "Chances no giro normal"},
                {43, 20, "Missoes", s.missions.get(0).nome}, {43, 16, "Recompensas por nivel", "Recompensa do nivel " + s.rewards.niveis.lista.get(0).nivel},
                {43, 17, "Conquistas e titulos", "Seus bonus permanentes"}, {43, 21, "Prestigio", "Seu prestigio"},
                {43, 25, "Estatisticas", "Blocos quebrados (total)"},
                {44, 22, "Eventos e bloco raro", "Chance por reset de mina"},
                {45, 23, "Semanal", "Ranking semanal"}, {45, 24, "Geral", "Ranking geral"}};
        for (Object[] tab : tabs) {
            assertTrue(gui.hostClick((Integer) tab[0]));
            assertTrue("sub-tab " + tab[1], gui.hostClick((Integer) tab[1]));
            drawn.clear();
            mc.frame();
            assertTrue(tab[1] + " draws " + tab[2] + ": " + drawn, drawn.contains(tab[2]));
            assertTrue(tab[1] + " draws " + tab[3] + ": " + drawn, drawn.contains(tab[3]));
        }
    }

    @Test
    public void aBurstBeyondTheGateIsRefusedAndAnsweredOnce() throws Exception {
        EntityPlayerMP carol = host.player("carol");
        GuiScreen gui = open(carol);
        assertTrue(gui.hostClick(41));
        assertTrue(gui.hostClick(19));
        int queued = ServerTaskQueue.pending();
        // the menu sends one action and waits for its answer with its actions off
        assertTrue(gui.hostClick(380));
        assertFalse(button(gui, 380).field_146124_l);
        TestWorld.toServer(carol, channel.last(MsgMineAction.class, null));
        for (int i = 0; i < 11; i++) TestWorld.toServer(carol, new MsgMineAction("sell_all", ""));
        // a burst of 8 passes the gate; the refused ones get one notice, which answers the waiting menu
        assertEquals(queued + 8, ServerTaskQueue.pending());
        assertEquals(1, channel.sent(MsgMineFeedback.class, carol).size());
        TestWorld.toClient(new ClientPacketHandlers.Feedback(), channel.last(MsgMineFeedback.class, carol));
        assertTrue(button(gui, 380).field_146124_l);
        host.tick(1);
    }
}
