// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

/** The online players, the ops, moves between dimensions and chat to everyone. */
public class ServerConfigurationManager {
    private final MinecraftServer server;
    public final List<EntityPlayerMP> field_72404_b = new ArrayList<EntityPlayerMP>();
    private final Set<String> ops = new LinkedHashSet<String>();

    public ServerConfigurationManager(MinecraftServer server) { this.server = server; }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : field_72404_b) if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        return null;
    }

    public String[] func_72369_d() {
        String[] names = new String[field_72404_b.size()];
        for (int i = 0; i < names.length; i++) names[i] = field_72404_b.get(i).func_70005_c_();
        return names;
    }

    /**
     * Fixed at 20; Minecraft returns the configured player limit.
     */
    public int func_72394_k() { return 20; }

    public boolean func_152596_g(GameProfile profile) { return profile != null && ops.contains(profile.getName().toLowerCase()); }

    public void func_152605_a(GameProfile profile) { ops.add(profile.getName().toLowerCase()); }

    public void func_152610_b(GameProfile profile) { ops.remove(profile.getName().toLowerCase()); }

    public void func_148539_a(IChatComponent message) {
        server.func_145747_a(message);
        for (EntityPlayerMP player : field_72404_b) player.func_145747_a(message);
    }

    /**
     * Only swaps the player between the two worlds' player lists and calls the teleporter;
     * Minecraft also sends a respawn packet, moves the entity between worlds and scales
     * coordinates between overworld and nether.
     */
    public void transferPlayerToDimension(EntityPlayerMP player, int dimension, Teleporter teleporter) {
        WorldServer from = player.func_71121_q();
        WorldServer to = server.func_71218_a(dimension);
        from.field_73010_i.remove(player);
        player.field_71093_bK = dimension;
        player.field_70170_p = to;
        to.field_73010_i.add(player);
        teleporter.func_77185_a(player, player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z);
    }
}
