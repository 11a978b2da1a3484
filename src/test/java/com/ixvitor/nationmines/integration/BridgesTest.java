/*
 * Tests the bridges to optional integrations. Permissions are checked with and without LuckPerms
 * nodes. TP is held in persistent player NBT when JRMCore is absent. Server commands run with
 * placeholders filled in. An economy provider can be switched on. setUp logs in an op and a plain
 * player under a default config. tearDown clears the LuckPerms nodes, the economy and its cached
 * look-up, so no test inherits another's state.
 */
package com.ixvitor.nationmines.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ixvitor.nationmines.TestWorld;
import com.ixvitor.nationmines.config.MineConfig;

import net.luckperms.api.LuckPermsProvider;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import stubhost.StandInEconomy;

public class BridgesTest {
    private MinecraftServer server;
    private EntityPlayerMP op;
    private EntityPlayerMP player;

    @Before
    public void setUp() throws Exception {
        server = new MinecraftServer();
        MineConfig.DATA = new MineConfig.Config();
        op = TestWorld.login(server, "Alice");
        player = TestWorld.login(server, "Bob");
        // Adding Alice's profile to the op list makes her the op for every test.
        server.func_71203_ab().func_152605_a(op.func_146103_bH());
        // EconomyBridge holds its provider in static fields, so it is reset both before and after
        // each test.
        resetEconomy();
    }

    @After
    public void tearDown() throws Exception {
        LuckPermsProvider.NODES.clear();
        StandInEconomy.disable();
        resetEconomy();
        server.stop();
    }

    /** Clears the cached provider and the retry wait, so each test looks the economy up afresh. */
    private static void resetEconomy() throws Exception {
        Field economy = EconomyBridge.class.getDeclaredField("economy");
        Field nextAttempt = EconomyBridge.class.getDeclaredField("nextAttempt");
        economy.setAccessible(true);
        nextAttempt.setAccessible(true);
        economy.set(null, null);
        nextAttempt.set(null, 0L);
    }

    @Test
    public void adminIsAnOpOrAHolderOfTheAdminNode() {
        // An op is admin, and a plain player only becomes one by holding the configured node.
        assertTrue(PermissionBridge.isAdmin(op));
        assertFalse(PermissionBridge.isAdmin(player));
        LuckPermsProvider.NODES.put(player.func_110124_au(), new HashSet<String>(Arrays.asList(MineConfig.DATA.general.adminPermission)));
        assertTrue(PermissionBridge.isAdmin(player));
        // Once the admin node is blanked, the player's node set still holds the old value but no
        // longer counts.
        MineConfig.DATA.general.adminPermission = "";
        assertFalse("a blank admin node grants nobody", PermissionBridge.isAdmin(player));
    }

    @Test
    public void nodesAndGroupsWithAndWithoutLuckPerms() {
        // Without LuckPerms knowing the player, a node falls back to the op check and no group is held.
        assertTrue(PermissionBridge.has(player, ""));
        assertFalse(PermissionBridge.has(player, "mines.vip"));
        assertTrue(PermissionBridge.has(op, "mines.vip"));
        // An empty group list passes even when every group is required.
        assertTrue(PermissionBridge.groups(player, Collections.<String>emptyList(), true));
        // With no LuckPerms data, even an op holds no group.
        assertFalse(PermissionBridge.groups(op, Arrays.asList("vip"), false));

        LuckPermsProvider.NODES.put(player.func_110124_au(), new HashSet<String>(Arrays.asList("mines.vip", "group.vip")));
        // An empty node set still makes the op known to LuckPerms, so its answer replaces the op
        // fallback.
        LuckPermsProvider.NODES.put(op.func_110124_au(), new HashSet<String>());
        assertTrue(PermissionBridge.has(player, "mines.vip"));
        assertFalse("LuckPerms answers for a known op", PermissionBridge.has(op, "mines.vip"));
        List<String> groups = Arrays.asList("staff", "VIP");
        // The boolean chooses all (true) or any (false). staff is not held, so only the any check
        // passes, and VIP matches group.vip regardless of case.
        assertTrue("any one group", PermissionBridge.groups(player, groups, false));
        assertFalse("every group", PermissionBridge.groups(player, groups, true));
        assertTrue(PermissionBridge.groups(player, Arrays.asList("vip"), true));
    }

    @Test
    public void tpIsReadTakenAndGivenInPersistentNbt() {
        // With JRMCore absent, TP is kept in the player's persistent NBT under jrmcTpint.
        assertFalse("no JRMCore in tests", DragonBlockBridge.available());
        assertEquals(0, DragonBlockBridge.getTp(player));
        assertTrue(DragonBlockBridge.give(player, 10));
        assertTrue(DragonBlockBridge.take(player, 4));
        // Taking 7 out of the 6 held fails and leaves 10 - 4 = 6 in place.
        assertFalse("more than held", DragonBlockBridge.take(player, 7));
        assertFalse(DragonBlockBridge.has(player, 7));
        assertEquals(6, DragonBlockBridge.getTp(player));
        assertEquals(6, player.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG).func_74762_e("jrmcTpint"));
        // Giving Integer.MAX_VALUE on top of 6 stops at Integer.MAX_VALUE instead of wrapping to a
        // negative.
        assertTrue(DragonBlockBridge.give(player, Integer.MAX_VALUE));
        assertEquals(Integer.MAX_VALUE, DragonBlockBridge.getTp(player));
    }

    @Test
    public void commandsRunWithTheirPlaceholdersFilled() {
        final List<String> ran = new ArrayList<String>();
        // A command named record logs the sender's name and its arguments, so the test can see
        // what ran.
        server.func_71187_D().func_71560_a(new CommandBase() {
            @Override public String func_71517_b() { return "record"; }
            @Override public String func_71518_a(ICommandSender sender) { return "/record"; }
            @Override public void func_71515_b(ICommandSender sender, String[] args) { ran.add(sender.func_70005_c_() + ":" + Arrays.toString(args)); }
        });
        // The leading slash is dropped and the blank and null entries are skipped, so only one
        // command runs. It runs as the server, as the Server: prefix shows.
        ServerCommandBridge.run(Arrays.asList("/record %player% %mine%", " ", null), player, "nova");
        ServerCommandBridge.runNamed(Arrays.asList("record %player% %sufixo%"), "Carol", "sufixo", "[1]");
        // With an empty placeholder name, the %sufixo% token stays in the command as written.
        ServerCommandBridge.runNamed(Arrays.asList("record %player% %sufixo%"), "Carol", "", "");
        assertEquals(Arrays.asList("Server:[Bob, nova]", "Server:[Carol, [1]]", "Server:[Carol, %sufixo%]"), ran);
    }

    @Test
    public void economyMovesMoneyWhenPresentAndAnswersAbsentOtherwise() throws Exception {
        assertFalse(EconomyBridge.available());
        // With no provider, balance is NaN, and has and deposit answer false.
        assertTrue(Double.isNaN(EconomyBridge.balance(player)));
        assertFalse(EconomyBridge.has(player, 1D));
        assertFalse(EconomyBridge.deposit(player, 5D));

        StandInEconomy.enable(100D);
        // The cache is cleared again so that the newly enabled provider is found.
        resetEconomy();
        assertTrue(EconomyBridge.available());
        assertEquals(100D, EconomyBridge.balance(player), 0D);
        assertTrue(EconomyBridge.withdraw(player, 30D));
        // After 100 - 30 = 70, a failed 500 withdrawal changes nothing, and the deposit brings it
        // to 70 + 5 = 75.
        assertFalse("beyond the balance", EconomyBridge.withdraw(player, 500D));
        assertTrue(EconomyBridge.has(player, 70D));
        assertFalse(EconomyBridge.has(player, 70.5D));
        assertTrue(EconomyBridge.deposit(player, 5D));
        assertEquals(75D, EconomyBridge.balance(player), 0D);
        // Each player has an own account opened at 100.
        assertEquals("accounts are per player", 100D, EconomyBridge.balance(op), 0D);
    }
}
