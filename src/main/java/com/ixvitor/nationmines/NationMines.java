package com.ixvitor.nationmines;

import com.ixvitor.nationmines.command.CommandMines;
import com.ixvitor.nationmines.command.CommandMinesAdmin;
import com.ixvitor.nationmines.common.CommonProxy;
import com.ixvitor.nationmines.common.ServerTaskQueue;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.MineState;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.network.ActionGate;
import com.ixvitor.nationmines.network.NetworkHandler;
import com.ixvitor.nationmines.network.SnapshotDelta;
import com.ixvitor.nationmines.service.AdminHistory;
import com.ixvitor.nationmines.service.BackupService;
import com.ixvitor.nationmines.service.CaptureService;
import com.ixvitor.nationmines.service.MineLog;
import com.ixvitor.nationmines.service.MineResetService;
import com.ixvitor.nationmines.service.MineService;
import com.ixvitor.nationmines.service.MineStorage;
import com.ixvitor.nationmines.service.MiningExpansion;
import com.ixvitor.nationmines.service.MiningJourney;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;

import java.io.File;

/**
 * The bracketed range "[2.4.0]" accepts only this exact VERSION, so a client and server on
 * different builds refuse each other.
 */
@Mod(modid = Refs.MODID, name = Refs.NAME, version = Refs.VERSION, acceptableRemoteVersions = "[" + Refs.VERSION + "]")
public final class NationMines {
    @Mod.Instance(Refs.MODID)
    public static NationMines instance;
    /**
     * Proxy classes are named by string, so the client proxy class is never loaded on a dedicated
     * server.
     */
    @SidedProxy(clientSide = "com.ixvitor.nationmines.client.ClientProxy", serverSide = "com.ixvitor.nationmines.common.CommonProxy")
    public static CommonProxy proxy;
    public static File configDir;

    public NationMines() {
        instance = this;
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        configDir = new File(event.getModConfigurationDirectory(), Refs.MODID);
        configDir.mkdirs();
        MineConfig.load(configDir);
        RewardConfig.load(new File(configDir, "rewards.json"));
        NetworkHandler.init();
        proxy.registerHandlers();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        PlayerMineData.init(configDir);
        MineState.load(configDir);
        AdminHistory.clear();
        CaptureService.clear();
        BackupService.clear();
        MineResetService.clear();
        MineLog.prune();
        event.registerServerCommand(new CommandMines());
        event.registerServerCommand(new CommandMinesAdmin());
    }

    @Mod.EventHandler
    public void serverStopped(FMLServerStoppedEvent event) {
        PlayerMineData.flush();
        MineState.save();
        AdminHistory.shutdown();
        MineStorage.shutdown();
        MineResetService.clear();
        CaptureService.clear();
        BackupService.clear();
        MiningExpansion.clear();
        MiningJourney.clear();
        MineService.clearSessionState();
        ActionGate.clear();
        SnapshotDelta.clear();
        NetworkHandler.clearRecovery();
        ServerTaskQueue.clear();
    }
}
