/*
 * Forge and FML event handler that routes player actions and server ticks into the mine services.
 * A block break inside a mine is cancelled and carried out by hand: the block is removed, rewards
 * and drops go through MineEconomy, and some neighbour blocks may also be broken. The gains are
 * read back as differences from values snapshotted before the work, and those differences feed
 * missions, rankings and the session journey. Player ticks run once per 20 ticks to keep the
 * pickaxe in place and retry pending drops. The server tick drives each service's tick and queues
 * due mine resets on a configurable interval.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.common.ServerTaskQueue;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.MiningSpeed;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.integration.PermissionBridge;
import com.ixvitor.nationmines.network.ActionGate;
import com.ixvitor.nationmines.network.SnapshotDelta;
import com.ixvitor.nationmines.security.StringVault;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;

public final class MiningEventHandler {
    /**
     * When each player was last told a mine is resetting, shared by every handler instance.
     */
    private static Map<UUID, Long> RESET_NOTICES;

    static {
        RESET_NOTICES = new HashMap<UUID, Long>();
    }

    /**
     * Sends at most one reset notice per player every three seconds, so repeated break attempts on
     * a resetting mine do not flood chat.
     */
    private static void resetNotice(EntityPlayerMP player) {
        UUID id = PlayerMineData.playerUuid(player);
        long now = System.currentTimeMillis();
        Long last = RESET_NOTICES.get(id);
        if (last != null && now - last < 3000L) return;
        RESET_NOTICES.put(id, now);
        MineService.message(player, StringVault.decode(""));
    }

    /**
     * Instance counters of server ticks.
     */
    private int resetTicker;
    /**
     * onServerTick sets each counter back to 0 when it reaches its threshold. They are instance
     * fields, so only the instance that receives server ticks advances them.
     */
    private int secondTicker;
    private int hudTicker;

    /**
     * One instance serves both buses: Forge events on MinecraftForge.EVENT_BUS, ticks and
     * login/logout on the FML bus.
     */
    public MiningEventHandler() {
    }

    /**
     * LOWEST priority lets this handler see the speed other handlers left. Only the mod's pickaxe
     * is affected, and the instant-area case takes precedence over the normal mining-area
     * multiplier.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        EntityPlayer player = event.entityPlayer;
        ItemStack held = player.func_71045_bC();
        if (!MineService.isNationPickaxe(held)) return;
        if (MineService.isInstantArea(held, player.field_71093_bK, event.x, event.y, event.z))
            event.newSpeed = MiningSpeed.instant(event.block.func_149712_f(player.field_70170_p, event.x, event.y, event.z), event.newSpeed);
        else if (MineService.isMiningArea(held, player.field_71093_bK, event.x, event.y, event.z))
            event.newSpeed = MiningSpeed.apply(event.newSpeed, held.func_77978_p().func_74769_h(StringVault.decode("")));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBreak(BlockEvent.BreakEvent event) {
        if (event.world.field_72995_K || !(event.getPlayer() instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.getPlayer();
        World world = event.world;
        int dimension = world.field_73011_w.field_76574_g, x = event.x, y = event.y, z = event.z;
        // A capture-protected position is refused even outside a mine. A resetting mine refuses
        // breaks before any permission check or reward.
        if (CaptureService.protects(x, y, z, dimension)) { event.setCanceled(true); return; }
        MineConfig.MineDef mine = MineService.mineAt(dimension, x, y, z);
        if (mine == null) return;
        if (MineResetService.isResetting(mine)) { event.setCanceled(true); resetNotice(player); return; }
        if (!MineService.canMine(player, mine)) { event.setCanceled(true); return; }
        PlayerMineData.Record record = PlayerMineData.get(player);
        long now = System.currentTimeMillis();
        // These are snapshots taken before any reward, so the differences afterwards measure what
        // this break produced.
        int level = record.miningLevel, rareDrops = record.rareDropsFound;
        long passiveUntil = record.passiveActivation.activeUntil;
        double money = record.moneyEarned;
        boolean rare = MineEvents.isRare(dimension, x, y, z);
        boolean instant = MineService.canInstantMine(player, x, y, z);
        String name = Block.field_149771_c.func_148750_c(event.block);
        // When cancelVanillaMineDrops is on, the list starts empty and the neighbour loop adds
        // nothing to it either.
        List<ItemStack> drops = MineConfig.DATA.general.cancelVanillaMineDrops
                ? new ArrayList<ItemStack>() : event.block.getDrops(world, x, y, z, event.blockMetadata, 0);
        // The mine takes the block itself: its drops are delivered (auto-sell, inventory, backpack)
        // instead of falling on the ground.
        event.setCanceled(true);
        world.func_147468_f(x, y, z);
        if (rare) MineEvents.claim(player, mine, world, x, y, z);
        MineService.rewardBreak(player, mine, world, x, y, z, instant);
        MiningExpansion.deferMaterial(player, mine, world, x, y, z, name, event.blockMetadata);
        int blocks = 1;
        int[][] sides = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
        // explosion gives the number of extra blocks. Neighbours are tried in face order +x, -x,
        // +y, -y, +z, -z, and each block broken spends one. With a value of 2 and all neighbours
        // eligible, +x and -x are broken.
        for (int i = 0, extra = MineEconomy.explosion(record); i < sides.length && extra > 0; i++) {
            int ex = x + sides[i][0], ey = y + sides[i][1], ez = z + sides[i][2];
            // Skips positions outside the mine area, positions where func_147437_c is true, and
            // rare-event blocks, so an explosion never claims a rare block.
            if (!mine.area.contains(dimension, ex, ey, ez) || world.func_147437_c(ex, ey, ez) || MineEvents.isRare(dimension, ex, ey, ez)) continue;
            Block block = world.func_147439_a(ex, ey, ez);
            if (!MineConfig.DATA.general.cancelVanillaMineDrops) drops.addAll(block.getDrops(world, ex, ey, ez, world.func_72805_g(ex, ey, ez), 0));
            world.func_147468_f(ex, ey, ez);
            MineService.rewardBreak(player, mine, world, ex, ey, ez, false);
            MiningExpansion.defer(player, mine, world, ex, ey, ez);
            extra--;
            blocks++;
        }
        // Money earned is the floor of the record's growth since the snapshot. Going from 12.3 to
        // 20.0 gives 7.
        long earned = (long) Math.floor(record.moneyEarned - money);
        for (ItemStack drop : drops) {
            // Anything deliver could not place is spawned as an item at the centre of the
            // originally broken block.
            if (MineEconomy.deliver(player, record, drop, mine.id).remaining > 0)
                world.func_72838_d(new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, drop));
        }
        // Every level gained fires onLevel, not just the last. Going from 4 to 6 calls it for 5
        // and then 6.
        for (int next = level + 1; next <= record.miningLevel; next++) RewardService.onLevel(player, record, next);
        for (int i = 0; i < blocks; i++) RankingService.countBlock(record);
        Integer mined = record.stats.blocksByMine.get(mine.id);
        record.stats.blocksByMine.put(mine.id, (mined == null ? 0 : mined) + blocks);
        MissionService.add(player, record, "BLOCOS", mine.id, blocks);
        MissionService.add(player, record, "BLOCOS_MINA", mine.id, blocks);
        MissionService.add(player, record, "DINHEIRO", mine.id, earned);
        // The rare amount is the record's rare-drop growth during this break.
        MissionService.add(player, record, "RAROS", mine.id, record.rareDropsFound - rareDrops);
        // A changed passive expiry means this break activated the passive.
        if (record.passiveActivation.activeUntil != passiveUntil) MissionService.add(player, record, "PASSIVA", mine.id, 1L);
        List<String> events = MineEvents.activeKeys(mine.id);
        if (!events.isEmpty()) {
            record.stats.eventBlocks += blocks;
            record.stats.eventsJoined.addAll(events);
            MissionService.add(player, record, "EVENTO", mine.id, blocks);
        }
        MineEconomy.rollFragments(player, record, mine.id);
        if (MineEconomy.rollSpin(record, mine.id)) MineService.message(player, StringVault.decode(""));
        // The journey's rare count adds one when the broken block itself was the rare-event block.
        MiningJourney.confirmed(player, mine, blocks, dimension, record.rareDropsFound - rareDrops + (rare ? 1 : 0), now);
        HudService.mined(player);
        RewardService.check(player, record);
        // Player data is saved after every handled mine break.
        PlayerMineData.save();
    }

    @SubscribeEvent
    public void onToss(ItemTossEvent event) {
        ItemStack stack = event.entityItem.func_92059_d();
        if (!MineService.isNationPickaxe(stack)) return;
        // A tossed mod pickaxe is not dropped. The toss is cancelled and the stack is given back
        // to the player.
        event.setCanceled(true);
        event.player.field_71071_by.func_70441_a(stack);
        event.player.field_71069_bz.func_75142_b();
    }

    @SubscribeEvent
    public void onPlace(BlockEvent.PlaceEvent event) {
        if (event.world.field_72995_K || !(event.player instanceof EntityPlayerMP)) return;
        int dimension = event.world.field_73011_w.field_76574_g;
        // Placing is refused on capture-protected positions and, for non-admins, anywhere inside a
        // mine.
        if (CaptureService.protects(event.x, event.y, event.z, dimension)
                || (MineService.mineAt(dimension, event.x, event.y, event.z) != null && !PermissionBridge.isAdmin((EntityPlayerMP) event.player)))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onDeathDrops(PlayerDropsEvent event) {
        // The equipped pickaxe is given back by the player tick, so it never drops.
        for (Iterator<EntityItem> it = event.drops.iterator(); it.hasNext();)
            if (MineService.isNationPickaxe(it.next().func_92059_d())) it.remove();
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof EntityPlayerMP) || event.player.field_70170_p.field_72995_K) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        // Continues only when field_70173_aa is a multiple of 20, so the work below runs once in
        // twenty player ticks.
        if (player.field_70173_aa % 20 != 0) return;
        MineService.ensureEquippedPickaxe(player);
        MineService.protectInventoryPickaxes(player);
        MiningExpansion.refreshMarkers(player);
        PlayerMineData.Record record = PlayerMineData.get(player);
        if (record.pendingDrops.isEmpty()) return;
        // Drops that found no room wait here until the inventory or the backpack has some.
        Map<String, Integer> pending = new LinkedHashMap<String, Integer>(record.pendingDrops);
        record.pendingDrops.clear();
        for (Map.Entry<String, Integer> entry : pending.entrySet()) {
            ItemStack stack = MineEconomy.stackOf(entry.getKey(), entry.getValue());
            if (stack != null) MineEconomy.deliver(player, record, stack, "");
        }
        if (!pending.equals(record.pendingDrops)) PlayerMineData.save();
    }

    @SubscribeEvent
    public void onLogin(cpw.mods.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        PlayerMineData.Record record = PlayerMineData.get(player);
        record.lastName = PlayerMineData.playerName(player);
        // firstSeen is set only on the first login that finds it unset.
        if (record.stats.firstSeen <= 0L) record.stats.firstSeen = System.currentTimeMillis();
        MissionService.ensure(record);
        MineService.ensureEquippedPickaxe(player);
        RewardService.deliverPending(player);
        MiningJourney.begin(player);
        HudService.send(player);
        PlayerMineData.save();
    }

    @SubscribeEvent
    public void onLogout(cpw.mods.fml.common.gameevent.PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        // Each service drops its state for the departing player, and a running capture by that
        // player is cancelled.
        UUID id = PlayerMineData.playerUuid(player);
        RESET_NOTICES.remove(id);
        HudService.forget(player);
        MiningJourney.forget(id);
        MiningExpansion.forget(id);
        ActionGate.forget(id);
        SnapshotDelta.forget(id);
        BackupService.forget(id);
        CaptureService.cancel(id);
        ServerTaskQueue.forget(id);
        PlayerMineData.save();
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Skips ticks when no server instance is present.
        if (MinecraftServer.func_71276_C() == null) return;
        CaptureService.tick();
        MineStorage.tick();
        BackupService.tick();
        MineResetService.tick();
        AdminHistory.tick();
        MiningExpansion.tick();
        if (++hudTicker >= 10) {
            hudTicker = 0;
            HudService.tick();
        }
        if (++secondTicker >= 20) {
            secondTicker = 0;
            MineEvents.tick();
            RankingService.tick();
            PlayerMineData.flushIfDue(System.currentTimeMillis());
        }
        // An autoResetCheckSeconds below 1 counts as 1. A value of 30 runs the scan every 600
        // ticks.
        if (++resetTicker < Math.max(1, MineConfig.DATA.general.autoResetCheckSeconds) * 20) return;
        resetTicker = 0;
        // Due mines go to MineResetService, which rebuilds them over ticks, moves the players inside out first
        // and rolls the rare block when done.
        long now = System.currentTimeMillis();
        for (MineConfig.MineDef mine : MineConfig.DATA.mines) {
            if (mine == null || !mine.enabled || !MineService.areaReady(mine)) continue;
            // A mine whose lastReset is 0 or less is queued at once. Otherwise it is queued once
            // resetSeconds have passed; with 300 that is five minutes after the last reset.
            if (mine.area.lastReset <= 0L || now - mine.area.lastReset >= mine.resetSeconds * 1000L) MineResetService.enqueue(mine);
        }
    }
}
