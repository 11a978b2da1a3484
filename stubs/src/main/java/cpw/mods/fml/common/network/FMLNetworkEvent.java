// Stand-in for Forge/FML for Minecraft 1.7.10 (not their code): only the members this mod calls.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.network.NetworkManager;

public class FMLNetworkEvent extends Event {
    public final NetworkManager manager;

    FMLNetworkEvent(NetworkManager manager) { this.manager = manager; }

    public static class ClientConnectedToServerEvent extends FMLNetworkEvent {
        public final boolean isLocal;
        public final String connectionType;

        public ClientConnectedToServerEvent(NetworkManager manager, boolean isLocal, String connectionType) {
            super(manager);
            this.isLocal = isLocal;
            this.connectionType = connectionType;
        }
    }

    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {
        public ClientDisconnectionFromServerEvent(NetworkManager manager) { super(manager); }
    }
}
