// Stand-in host (not Minecraft's or Forge's code): does what Forge does to load and run one mod on an integrated
// server with its client in the same JVM: builds the @Mod class and its @SidedProxy, posts the FML events, logs
// players in, runs server ticks and client frames, breaks blocks as a player, presses buttons on the open screen.
package stubhost;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Bootstrap;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed;
import net.minecraftforge.event.world.BlockEvent;

public final class Host {
    public final Object mod;
    public final File configDir;
    public final MinecraftServer server;
    /** When set, each tick takes the 50 ms a server tick lasts, so work the mod hands to other threads can finish. */
    public boolean paced;
    private final Map<String, EntityPlayerMP> players = new LinkedHashMap<String, EntityPlayerMP>();

    private Host(Object mod, File configDir, MinecraftServer server) { this.mod = mod; this.configDir = configDir; this.server = server; }

    /** Loads the mod class by name as Forge does, with the client-side proxy (an integrated server), and starts a server. */
    public static Host start(String modClass, File configDir) throws Exception {
        Bootstrap.func_151354_b();
        configDir.mkdirs();
        Class<?> type = Class.forName(modClass);
        Mod info = type.getAnnotation(Mod.class);
        Object mod = type.newInstance();
        for (Field field : type.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, mod);
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) field.set(null, Class.forName(proxy.clientSide()).newInstance());
        }
        fire(mod, new FMLPreInitializationEvent(configDir, info.modid()));
        MinecraftServer server = new MinecraftServer();
        fire(mod, new FMLServerStartingEvent(server));
        return new Host(mod, configDir, server);
    }

    private static void fire(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }

    /** The player of that name, logged in at the overworld's spawn the first time it is named. */
    public EntityPlayerMP player(String name) {
        EntityPlayerMP player = players.get(name.toLowerCase());
        if (player != null) return player;
        WorldServer world = server.func_71218_a(0);
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        player = new EntityPlayerMP(server, world, new GameProfile(id, name));
        player.func_70012_b(0.5D, 64D, 0.5D, 0F, 0F);
        players.put(name.toLowerCase(), player);
        server.func_71203_ab().field_72404_b.add(player);
        world.field_73010_i.add(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * The client is the player at the keyboard: binding it to another player is a new connection, and the mod's
     * client-side handlers see it connect. If they close it, the client gets and sends nothing more; the server-side
     * player stays, and lines typed as that player still reach the server.
     */
    public void bindClient(EntityPlayerMP player) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.isBoundTo(player)) return;
        mc.bind(player);
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent(mc.connection, true, "MODDED"));
    }

    public void logout(String name) {
        EntityPlayerMP player = players.remove(name.toLowerCase());
        if (player == null) return;
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.func_71203_ab().field_72404_b.remove(player);
        player.func_71121_q().field_73010_i.remove(player);
        if (Minecraft.func_71410_x().isBoundTo(player)) Minecraft.func_71410_x().bind(null);
    }

    /** Runs a command line as that player, or as the console for "console". */
    public int command(String name, String line) {
        if ("console".equalsIgnoreCase(name)) return server.func_71187_D().func_71556_a(server, line);
        EntityPlayerMP player = player(name);
        bindClient(player);
        int result = server.func_71187_D().func_71556_a(player, line);
        Minecraft.func_71410_x().frame();
        return result;
    }

    /** Breaks the block as the player's server-side item-in-world manager does: speed, break event, drops. */
    public boolean breakBlock(String name, int x, int y, int z) {
        EntityPlayerMP player = player(name);
        bindClient(player);
        WorldServer world = player.func_71121_q();
        Block block = world.func_147439_a(x, y, z);
        int meta = world.func_72805_g(x, y, z);
        if (world.func_147437_c(x, y, z)) return false;
        MinecraftForge.EVENT_BUS.post(new BreakSpeed(player, block, meta, 1F, x, y, z));
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(x, y, z, world, block, meta, player);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        world.func_147468_f(x, y, z);
        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
        Item item = Item.func_150898_a(block);
        if (item != null) drops.add(new ItemStack(item, 1, meta));
        BlockEvent.HarvestDropsEvent harvest = new BlockEvent.HarvestDropsEvent(x, y, z, world, block, meta, 0, 1F, drops, player, false);
        MinecraftForge.EVENT_BUS.post(harvest);
        for (ItemStack drop : harvest.drops) if (drop != null) { world.dropped.add(drop); HostLog.add("[drop] " + drop); }
        Minecraft.func_71410_x().frame();
        return true;
    }

    /** Presses the button of that id on the screen open on the client bound to the player. */
    public boolean click(String name, int id) {
        bindClient(player(name));
        Minecraft mc = Minecraft.func_71410_x();
        boolean pressed = mc.field_71462_r != null && mc.field_71462_r.hostClick(id);
        if (!pressed) HostLog.add("[click] no enabled button " + id);
        mc.frame();
        return pressed;
    }

    /** Runs server ticks, each followed by a client tick and frame with its overlay. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            long due = System.currentTimeMillis() + 50L;
            FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            server.tick();
            for (EntityPlayerMP player : new ArrayList<EntityPlayerMP>(players.values())) {
                player.field_70173_aa++;
                FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
            FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            long wait = due - System.currentTimeMillis();
            if (paced && wait > 0) {
                try { Thread.sleep(wait); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.boundPlayer() == null) continue;
            FMLCommonHandler.effectiveSide = cpw.mods.fml.relauncher.Side.CLIENT;
            try {
                FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(0F));
                ScaledResolution resolution = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
                MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(0F, resolution, 0, 0, RenderGameOverlayEvent.ElementType.ALL));
                mc.frame();
            } finally {
                FMLCommonHandler.effectiveSide = cpw.mods.fml.relauncher.Side.SERVER;
            }
        }
    }

    /** Logs everyone out and posts the server-stopped event, as a server shutting down does. */
    public void stop() throws Exception {
        for (String name : new ArrayList<String>(players.keySet())) logout(name);
        fire(mod, new FMLServerStoppedEvent());
        server.stop();
        Minecraft.func_71410_x().bind(null);
    }
}
