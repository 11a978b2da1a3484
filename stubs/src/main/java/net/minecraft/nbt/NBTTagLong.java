// Stand-in for Minecraft 1.7.10's NBTTagLong (not the game's code).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagLong extends NBTBase.NBTPrimitive {
    private long data;

    public NBTTagLong(long data) { this.data = data; }

    @Override Number value() { return data; }
    @Override public byte func_74732_a() { return 4; }
    @Override public NBTBase func_74737_b() { return new NBTTagLong(data); }
    @Override void write(DataOutput out) throws IOException { out.writeLong(data); }
    @Override void read(DataInput in) throws IOException { data = in.readLong(); }
}
