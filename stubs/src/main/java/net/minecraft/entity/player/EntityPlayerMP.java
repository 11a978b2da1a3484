// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public final MinecraftServer field_71133_b;
    public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
    public int field_71138_i;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.field_71133_b = server;
    }

    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }

    /** Ops may run every command; other players the commands that ask for permission level 0. */
    @Override
    public boolean func_70003_b(int level, String command) {
        return level <= 0 || field_71133_b.func_71203_ab().func_152596_g(func_146103_bH());
    }

    public void func_70634_a(double x, double y, double z) { field_71135_a.func_147364_a(x, y, z, field_70177_z, field_70125_A); }

    public void func_71053_j() {}

    /** The client connected as this player receives the chat line too, as ClientChatReceivedEvent. */
    @Override
    public void func_145747_a(net.minecraft.util.IChatComponent message) {
        super.func_145747_a(message);
        if (net.minecraft.client.Minecraft.func_71410_x().isConnectedAs(this)) {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientChatReceivedEvent((byte) 0, message));
        }
    }
}
