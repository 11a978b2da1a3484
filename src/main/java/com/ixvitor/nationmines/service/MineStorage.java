/*
 * Runs at most one mine-area write at a time. begin locks area writes in MineConfig, submits an
 * AreaWriteTask to AreaFiles and parks the job in the single static active slot. The server tick
 * calls tick, which waits until the Future is done, then clears the slot, gives a committed area
 * to the live mine, unlocks area writes, records the outcome in AdminHistory and messages the
 * owner. cancel only flips the shared AreaFiles.Control, which AreaWriteTask passes to the worker.
 * shutdown cancels, waits for the Future and runs tick once, so the lock is released before
 * AreaFiles itself shuts down.
 */
package com.ixvitor.nationmines.service;

import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.security.StringVault;

import java.util.UUID;
import java.util.concurrent.Future;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Writes one mine area to the config file at a time, on the AreaFiles worker.
 */
public final class MineStorage {
    /**
     * begin fills every field before it publishes the Write in active. control is the object that
     * this thread and the AreaFiles worker both hold.
     */
    static final class Write {
        EntityPlayerMP owner;
        MineConfig.MineDef mine;
        MineConfig.Area area;
        AreaFiles.Control control;
        Future<AreaFiles.Result> future;
        boolean restore;
        /**
         * Only MineStorage builds a Write, in begin.
         */
        private Write() {
            }
    }

    /**
     * Null while no write runs; a single field means at most one Write is held at a time.
     */
    private static Write active;

    private MineStorage() {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    public static boolean busy() {
        return active != null;
    }

    public static boolean writing(MineConfig.MineDef mine) {
        Write write = active;
        // Mine ids are compared without case.
        return write != null && mine != null && write.mine.id.equalsIgnoreCase(mine.id);
    }

    public static String phase() {
        Write write = active;
        if (write == null) return "";
        // The label comes from the worker's phase counter in Control. Values other than 1 and 2
        // get the last label.
        int phase = write.control.phase.get();
        return phase == 2 ? StringVault.decode("") : phase == 1 ? StringVault.decode("") : StringVault.decode("");
    }

    public static boolean begin(EntityPlayerMP owner, MineConfig.MineDef mine, MineConfig.Area area, boolean restore) {
        // Refuses when a write is already held or when mine or area is null. The area-write lock
        // is taken before the task is submitted.
        if (active != null || mine == null || area == null) return false;
        Write write = new Write();
        write.owner = owner;
        write.mine = mine;
        write.area = area;
        write.control = new AreaFiles.Control();
        write.restore = restore;
        MineConfig.lockAreaWrite();
        write.future = AreaFiles.submit(new AreaWriteTask(NationMines.configDir.toPath(), mine.id, area, write, restore));
        active = write;
        return true;
    }

    public static boolean cancel(UUID id) {
        Write write = active;
        // Only the player who started the write may cancel it. The return value is whatever
        // Control.cancel reports.
        if (write == null || id == null || !id.equals(PlayerMineData.playerUuid(write.owner))) return false;
        return write.control.cancel();
    }

    public static void tick() {
        Write write = active;
        // Does nothing while the worker runs. The slot is cleared before the result is read, so a
        // later begin can start.
        if (write == null || !write.future.isDone()) return;
        active = null;
        AreaFiles.Result result;
        try {
            result = write.future.get();
        } catch (Exception e) {
            result = new AreaFiles.Result();
            result.error = String.valueOf(e.getCause() == null ? e : e.getCause());
        }
        // The mine is looked up again by id, because the config may have been reloaded since
        // begin. If the id is gone, the commit still counts but no live mine receives the area.
        MineConfig.MineDef mine = MineConfig.mine(write.mine.id);
        if (result.committed) {
            if (mine != null) mine.area = write.area;
            MineConfig.areaWriteCommitted();
        }
        // Runs on every outcome, so the lock taken in begin is always released here.
        MineConfig.unlockAreaWrite();
        String action = write.restore ? "restaurar" : "capturar";
        if (result.committed) {
            AdminHistory.record(write.owner, action, write.mine.id, result.backup, "ok");
            MineService.message(write.owner, StringVault.decode("") + write.mine.id + StringVault.decode("") + write.area.volume()
                    + StringVault.decode("") + result.backup);
            // A restored area no longer matches the blocks in the world, so the mine is rebuilt.
            if (write.restore && mine != null) MineResetService.enqueue(mine);
        } else {
            String detail = result.cancelled ? StringVault.decode("") : result.error;
            AdminHistory.record(write.owner, action, write.mine.id, detail, result.cancelled ? "cancelado" : "erro");
            MineService.message(write.owner, StringVault.decode("") + write.mine.id + StringVault.decode("") + detail);
        }
    }

    public static void shutdown() {
        Write write = active;
        if (write != null) {
            write.control.cancel();
            try {
                // Waits for the worker to stop, so that the tick call below finds a done Future
                // and releases the lock.
                write.future.get();
            } catch (Exception ignored) {
            }
            tick();
        }
        AreaFiles.shutdown();
    }
}
