// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.network;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/** The client's connection: its remote address, and whether it is open. */
public class NetworkManager {
    private final SocketAddress address;
    private boolean open = true;

    public NetworkManager(String host, int port) { this.address = InetSocketAddress.createUnresolved(host, port); }

    public SocketAddress func_74430_c() { return address; }

    public boolean func_150724_d() { return open; }

    public void func_150718_a(net.minecraft.util.IChatComponent reason) {
        if (open) stubhost.HostLog.add("[connection] closed: " + reason.func_150260_c());
        open = false;
    }
}
