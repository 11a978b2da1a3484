// Stand-in for Forge for Minecraft 1.7.10 (not its code): only the members this mod calls.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.util.IChatComponent;

@Cancelable
public class ClientChatReceivedEvent extends Event {
    public IChatComponent message;
    public final byte type;

    public ClientChatReceivedEvent(byte type, IChatComponent message) { this.type = type; this.message = message; }
}
