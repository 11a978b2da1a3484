/*
 * Checks that DomainGuard.isAuthorized refuses a local name, a public host name and null, and that
 * ClientSecurityHandler.connected, given a connection to such a host, leaves its NetworkManager
 * with func_150724_d false.
 */
package com.ixvitor.nationmines.security;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import cpw.mods.fml.common.network.FMLNetworkEvent;
import net.minecraft.network.NetworkManager;

public class DomainGuardTest {
    @Test
    public void noDomainPassesAndTheClientConnectionIsClosed() {
        assertFalse(DomainGuard.isAuthorized("localhost"));
        assertFalse(DomainGuard.isAuthorized("play.example.com"));
        assertFalse(DomainGuard.isAuthorized(null));

        NetworkManager manager = new NetworkManager("play.example.com", 25565);
        new ClientSecurityHandler().connected(new FMLNetworkEvent.ClientConnectedToServerEvent(manager, false, "MODDED"));
        assertFalse(manager.func_150724_d());
    }
}
