// Stand-in for Forge/FML for Minecraft 1.7.10 (not their code): only the members this mod calls.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;
import net.minecraft.server.MinecraftServer;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();
    /** The side the running code is on: the stand-in's network sets it while a message is handled. */
    public static Side effectiveSide = Side.SERVER;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public EventBus bus() { return bus; }

    public Side getSide() { return Side.CLIENT; }

    public Side getEffectiveSide() { return effectiveSide; }

    public MinecraftServer getMinecraftServerInstance() { return MinecraftServer.func_71276_C(); }
}
