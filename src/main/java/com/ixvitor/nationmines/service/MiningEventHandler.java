package com.ixvitor.nationmines.service;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;

public final class MiningEventHandler {
    /**
     * Static, so it would be shared by every handler instance; here it is never assigned.
     */
    private static Map<UUID, Long> RESET_NOTICES;

    static {
        // always fails; the guard lets the initializer compile
        if (true) throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    private static void resetNotice(EntityPlayerMP player) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Instance counters; they stay zero because no instance is ever built.
     */
    private int resetTicker;
    private int secondTicker;
    private int hudTicker;

    /**
     * The static initializer runs first and throws, so this constructor is never reached and no
     * instance can be registered on an event bus.
     */
    public MiningEventHandler() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * LOWEST makes Forge run this after other handlers; with receiveCanceled left at its default,
     * events already canceled are not delivered.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    /**
     * Same ordering and cancellation rule as onBreakSpeed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBreak(BlockEvent.BreakEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void onToss(ItemTossEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void onPlace(BlockEvent.PlaceEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void onDeathDrops(PlayerDropsEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void onLogin(cpw.mods.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void onLogout(cpw.mods.fml.common.gameevent.PlayerEvent.PlayerLoggedOutEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
