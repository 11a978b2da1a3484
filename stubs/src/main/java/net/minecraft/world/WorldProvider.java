// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.world;

public class WorldProvider {
    public int field_76574_g;

    public String func_80007_l() { return "DIM" + field_76574_g; }
}
