/*
 * Owns the mod's network channel and the server-side sends. The open methods push a full snapshot,
 * sync pushes whatever SnapshotDelta chooses, and syncFull throttles full recovery snapshots per
 * player through RECOVERY. Every snapshot passes through encode, which takes MineService.snapshot
 * and lets SnapshotDelta keep the last state sent. init must run before any send, since CHANNEL is
 * null until then.
 */
package com.ixvitor.nationmines.network;

import com.ixvitor.nationmines.Refs;
import com.ixvitor.nationmines.client.ClientPacketHandlers;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.service.MineService;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

public final class NetworkHandler {

    /**
     * The mod's network channel; init() creates it during preInit, before any packet goes out.
     */
    public static SimpleNetworkWrapper CHANNEL;
    /**
     * Holds the time in ms of the last full snapshot syncFull sent to each player, and
     * clearRecovery empties it.
     */
    private static Map<UUID, Long> RECOVERY;

    static {
        if (true) {
            RECOVERY = new HashMap<UUID, Long>();
        }
    }

    private NetworkHandler() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * init creates the channel and registers every message: the client handlers where the client
     * side runs, Noop handlers on a dedicated server.
     */
    public static void init() {
        CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel(Refs.MODID);
        // On a dedicated server the client-only handler classes are not registered, and each
        // client message gets its Noop handler instead.
        boolean client = FMLCommonHandler.instance().getSide() == Side.CLIENT;
        // Discriminators 0 to 7 identify each message on the wire, so both sides must register the
        // same number for the same class.
        CHANNEL.registerMessage(MsgMineAction.Handler.class, MsgMineAction.class, 0, Side.SERVER);
        CHANNEL.registerMessage(client ? ClientPacketHandlers.Open.class : MsgOpenMines.Noop.class, MsgOpenMines.class, 1, Side.CLIENT);
        CHANNEL.registerMessage(client ? ClientPacketHandlers.Snapshot.class : MsgMinesSnapshot.Noop.class, MsgMinesSnapshot.class, 2, Side.CLIENT);
        CHANNEL.registerMessage(client ? ClientPacketHandlers.Feedback.class : MsgMineFeedback.Noop.class, MsgMineFeedback.class, 3, Side.CLIENT);
        CHANNEL.registerMessage(client ? ClientPacketHandlers.Hud.class : MsgMineHud.Noop.class, MsgMineHud.class, 4, Side.CLIENT);
        CHANNEL.registerMessage(client ? MsgMineFX.Client.class : MsgMineFX.Noop.class, MsgMineFX.class, 5, Side.CLIENT);
        CHANNEL.registerMessage(client ? ClientPacketHandlers.OpenAdmin.class : MsgOpenMineAdmin.Noop.class, MsgOpenMineAdmin.class, 6, Side.CLIENT);
        CHANNEL.registerMessage(client ? ClientPacketHandlers.OpenRewards.class : MsgOpenRewardEditor.Noop.class, MsgOpenRewardEditor.class, 7, Side.CLIENT);
    }

    /**
     * Passing full=true starts a new revision that carries the whole snapshot, so the client can
     * open the menu without any earlier state.
     */
    public static void open(EntityPlayerMP player) {
        CHANNEL.sendTo(new MsgOpenMines(encode(player, true)), player);
    }

    public static void openAdmin(EntityPlayerMP player) {
        CHANNEL.sendTo(new MsgOpenMineAdmin(encode(player, true)), player);
    }

    public static void openRewardEditor(EntityPlayerMP player) {
        CHANNEL.sendTo(new MsgOpenRewardEditor(encode(player, true)), player);
    }

    /**
     * Asks for a delta, but SnapshotDelta still sends the whole snapshot for an unknown player or
     * one idle for over a minute.
     */
    public static void sync(EntityPlayerMP player) {
        CHANNEL.sendTo(new MsgMinesSnapshot(encode(player, false)), player);
    }

    public static void clearRecovery() {
        RECOVERY.clear();
    }

    private static String encode(EntityPlayerMP player, boolean full) {
        return SnapshotDelta.encode(PlayerMineData.playerUuid(player), MineService.snapshot(player), full,
                System.currentTimeMillis());
    }

    public static void syncFull(EntityPlayerMP player) {
        // a client asking to recover gets one full snapshot a second at most, deltas otherwise
        UUID id = PlayerMineData.playerUuid(player);
        long now = System.currentTimeMillis();
        Long last = RECOVERY.get(id);
        // RECOVERY changes only on a full send. Example: with the last full at 5000, a call at
        // 5600 gets a delta, and one at 6000 gets a full snapshot and stores 6000.
        boolean full = last == null || now - last.longValue() >= 1000L;
        if (full) RECOVERY.put(id, now);
        CHANNEL.sendTo(new MsgMinesSnapshot(encode(player, full)), player);
    }

}
