package com.ixvitor.nationmines.security;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

/**
 * Forge strips this class from the dedicated server, so only client-side code may reference it.
 */
@SideOnly(Side.CLIENT)
public final class ClientSecurityHandler {
    public ClientSecurityHandler() {
        // The constructor always throws, so no instance ever exists to register on an event bus.
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }

    @SubscribeEvent
    public void connected(FMLNetworkEvent.ClientConnectedToServerEvent ignored) {
        // Unreachable through an instance, since construction always throws first.
        throw new IllegalStateException("Use o JAR completo no Forge 1.7.10.");
    }
}
