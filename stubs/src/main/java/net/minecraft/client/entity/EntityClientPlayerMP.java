// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

import stubhost.HostLog;

/** The client's player: it sees the bound server player's inventory and position, as a synced client would. */
public class EntityClientPlayerMP extends EntityPlayer {
    private final Minecraft mc;

    public EntityClientPlayerMP(Minecraft mc, World world, GameProfile profile, EntityPlayerMP serverPlayer) {
        super(world, profile);
        this.mc = mc;
        this.field_71071_by = serverPlayer.field_71071_by;
        func_70012_b(serverPlayer.field_70165_t, serverPlayer.field_70163_u, serverPlayer.field_70161_v, serverPlayer.field_70177_z, serverPlayer.field_70125_A);
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        chat.add(message.func_150260_c());
        HostLog.add("[client chat] " + message.func_150260_c());
    }

    public boolean func_70003_b(int level, String command) { return false; }

    public void func_71165_d(String message) { HostLog.add("[client says] " + message); }
}
