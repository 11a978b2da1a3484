// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.settings;

public class GameSettings {
    public boolean field_82882_x;
    public int field_74335_Z = 2;
    public int field_74320_O;
    public boolean field_74319_N;
}
