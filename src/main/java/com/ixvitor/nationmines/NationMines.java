package com.ixvitor.nationmines;

import com.ixvitor.nationmines.common.CommonProxy;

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
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @Mod.EventHandler
    public void serverStopped(FMLServerStoppedEvent event) {
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
