/*
 * Registers one MiningEventHandler on both the Forge and FML event buses, then hooks
 * ServerTaskQueue into server ticks.
 */
package com.ixvitor.nationmines.common;

import com.ixvitor.nationmines.service.MiningEventHandler;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraftforge.common.MinecraftForge;

public class CommonProxy {
    public CommonProxy() {
    }

    public void registerHandlers() {
        MiningEventHandler handler = new MiningEventHandler();
        MinecraftForge.EVENT_BUS.register(handler);
        FMLCommonHandler.instance().bus().register(handler);
        ServerTaskQueue.register();
    }
}
