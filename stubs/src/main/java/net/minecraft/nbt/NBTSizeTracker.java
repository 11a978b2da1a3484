// Stand-in for Minecraft 1.7.10's NBTSizeTracker (not the game's code): no limit is kept.
package net.minecraft.nbt;

public class NBTSizeTracker {
    public static final NBTSizeTracker field_152451_a = new NBTSizeTracker(0L);

    public NBTSizeTracker(long max) {}
}
