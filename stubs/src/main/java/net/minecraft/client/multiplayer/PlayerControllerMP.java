// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.multiplayer;

/** The client's block-hitting state: only the delay between two block breaks. */
public class PlayerControllerMP {
    private int field_78781_i;

    public int blockHitDelay() { return field_78781_i; }

    public void setBlockHitDelay(int delay) { field_78781_i = delay; }
}
