// Stand-in for Minecraft 1.7.10's NBTTagDouble (not the game's code).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagDouble extends NBTBase.NBTPrimitive {
    private double data;

    public NBTTagDouble(double data) { this.data = data; }

    @Override Number value() { return data; }
    @Override public byte func_74732_a() { return 6; }
    @Override public NBTBase func_74737_b() { return new NBTTagDouble(data); }
    @Override void write(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override void read(DataInput in) throws IOException { data = in.readDouble(); }
}
