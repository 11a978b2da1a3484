/*
 * Runs on the client only: when the client joins a server, it reads the server's address from the
 * connection, asks DomainGuard whether that host is authorized, and closes the connection with a
 * text reason when it is not.
 */
package com.ixvitor.nationmines.security;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;
import net.minecraft.util.ChatComponentText;

@SideOnly(Side.CLIENT)
public final class ClientSecurityHandler {
    public ClientSecurityHandler() {
    }

    @SubscribeEvent
    public void connected(FMLNetworkEvent.ClientConnectedToServerEvent ignored) {
        SocketAddress address = ignored.manager.func_74430_c();
        // getHostString gives the host without a reverse lookup; any other address type falls back
        // to its string form.
        String domain = address instanceof InetSocketAddress ? ((InetSocketAddress) address).getHostString() : String.valueOf(address);
        if (!DomainGuard.isAuthorized(domain)) ignored.manager.func_150718_a(new ChatComponentText(""));
    }
}
