// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client;

import net.minecraft.client.multiplayer.PlayerControllerMP;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;

import stubhost.HostLog;

/**
 * The stand-in client, in the server's JVM as with an integrated server. It is bound to one server player at a
 * time (the player at the keyboard); messages sent to that player reach it.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    public PlayerControllerMP field_71442_b = new PlayerControllerMP();
    public GuiScreen field_71462_r;
    public FontRenderer field_71466_p = new FontRenderer();
    public GameSettings field_71474_y = new GameSettings();
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();
    private EntityPlayerMP bound;
    /** The client's connection to the server; closed, nothing more passes between them. */
    public NetworkManager connection;

    public static Minecraft func_71410_x() { return INSTANCE; }

    public static long func_71386_F() { return System.currentTimeMillis(); }

    /** Binds the client to a server player: its client-side view becomes this client's player. */
    public void bind(EntityPlayerMP player) {
        if (player == bound) return;
        bound = player;
        field_71462_r = null;
        if (player == null) { field_71439_g = null; field_71441_e = null; connection = null; return; }
        connection = new NetworkManager("localhost", 25565);
        field_71441_e = new WorldClient(player.field_71093_bK);
        field_71439_g = new EntityClientPlayerMP(this, field_71441_e, new GameProfile(player.func_110124_au(), player.func_70005_c_()), player);
    }

    public boolean isBoundTo(EntityPlayerMP player) { return bound != null && bound == player; }

    /** True while the client is bound to that player and its connection is open. */
    public boolean isConnectedAs(EntityPlayerMP player) { return isBoundTo(player) && connection != null && connection.func_150724_d(); }

    /** The player the client plays as while its connection is open, else null. */
    public EntityPlayerMP boundPlayer() { return isConnectedAs(bound) ? bound : null; }

    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        HostLog.add("[screen] " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    /** One client frame: updates and draws the open screen. */
    public void frame() {
        if (field_71462_r == null) return;
        field_71462_r.func_73876_c();
        if (field_71462_r != null) field_71462_r.func_73863_a(0, 0, 0F);
    }

    /** Runs the task now: the stand-in has one thread. */
    public void func_152344_a(Runnable task) { task.run(); }

    public TextureManager func_110434_K() { return textureManager; }

    public SoundHandler func_147118_V() { return soundHandler; }
}
