// Stand-in for Minecraft 1.7.10's NBTTagString (not the game's code).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
    private String data;

    public NBTTagString() { this(""); }

    /**
     * A null string becomes empty here, while Minecraft's NBTTagString throws
     * IllegalArgumentException for null.
     */
    public NBTTagString(String data) { this.data = data == null ? "" : data; }

    public String func_150285_a_() { return data; }

    @Override public byte func_74732_a() { return 8; }
    @Override public NBTBase func_74737_b() { return new NBTTagString(data); }
    @Override void write(DataOutput out) throws IOException { out.writeUTF(data); }
    @Override void read(DataInput in) throws IOException { data = in.readUTF(); }
    @Override public boolean equals(Object o) { return o instanceof NBTTagString && data.equals(((NBTTagString) o).data); }
    @Override public int hashCode() { return data.hashCode(); }
    @Override public String toString() { return "\"" + data + "\""; }
}
