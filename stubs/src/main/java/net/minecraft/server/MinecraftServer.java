// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import stubhost.HostLog;

/** The stand-in server: worlds by dimension, players, commands, the console, a tick counter. */
public class MinecraftServer implements ICommandSender {
    private static MinecraftServer instance;
    public final Map<Integer, WorldServer> worlds = new LinkedHashMap<Integer, WorldServer>();
    public WorldServer[] field_71305_c;
    private final ServerConfigurationManager configurationManager = new ServerConfigurationManager(this);
    private final ServerCommandManager commandManager = new ServerCommandManager();
    private int tickCounter;
    private boolean running = true;

    public MinecraftServer() {
        instance = this;
        for (int dimension : new int[] {0, -1, 1}) worlds.put(dimension, new WorldServer(this, dimension));
        field_71305_c = worlds.values().toArray(new WorldServer[0]);
        // Only these three commands exist here, while Minecraft's ServerCommandManager registers
        // the full vanilla command set in its own constructor.
        commandManager.func_71560_a(new net.minecraft.command.server.CommandOp(true));
        commandManager.func_71560_a(new net.minecraft.command.server.CommandOp(false));
        commandManager.func_71560_a(new net.minecraft.command.server.CommandTeleport());
    }

    public static MinecraftServer func_71276_C() { return instance; }

    public WorldServer func_71218_a(int dimension) {
        WorldServer world = worlds.get(dimension);
        return world == null ? worlds.get(0) : world;
    }

    public ServerConfigurationManager func_71203_ab() { return configurationManager; }

    public ServerCommandManager func_71187_D() { return commandManager; }

    public int func_71259_af() { return tickCounter; }

    public void tick() { tickCounter++; for (WorldServer world : worlds.values()) world.tick(); }

    public boolean func_71278_l() { return running; }

    public void stop() { running = false; if (instance == this) instance = null; }

    /**
     * Fixed to false, the value an integrated server gives; Minecraft's dedicated server returns
     * true.
     */
    public boolean func_71262_S() { return false; }

    public String func_71273_Y() { return "stand-in"; }

    public String func_70005_c_() { return "Server"; }

    public IChatComponent func_145748_c_() { return new ChatComponentText(func_70005_c_()); }

    public void func_145747_a(IChatComponent message) { HostLog.add("[chat console] " + message.func_150260_c()); }

    public boolean func_70003_b(int level, String command) { return true; }

    public ChunkCoordinates func_82114_b() { return new ChunkCoordinates(0, 0, 0); }

    public World func_130014_f_() { return worlds.get(0); }
}
