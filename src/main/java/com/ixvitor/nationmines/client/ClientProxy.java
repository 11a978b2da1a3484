package com.ixvitor.nationmines.client;

import com.ixvitor.nationmines.common.CommonProxy;
import com.ixvitor.nationmines.security.ClientSecurityHandler;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraftforge.common.MinecraftForge;

/**
 * Named by NationMines' @SidedProxy: on a client it registers the server side as CommonProxy does, then the
 * client's own handlers.
 */
public class ClientProxy extends CommonProxy {
    @Override
    public void registerHandlers() {
        super.registerHandlers();
        FMLCommonHandler.instance().bus().register(new ClientSecurityHandler());
        MiningClientEvents events = new MiningClientEvents();
        FMLCommonHandler.instance().bus().register(events);
        MinecraftForge.EVENT_BUS.register(events);
        MinecraftForge.EVENT_BUS.register(new ClientHud());
        MinecraftForge.EVENT_BUS.register(new ExpansionFX());
        EvolvingPickaxeRenderer.register();
    }
}
