// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.inventory;

public class Container {
    public int changes;

    /** In the stand-in there is no client to send slot changes to: it only counts the calls. */
    public void func_75142_b() { changes++; }
}
