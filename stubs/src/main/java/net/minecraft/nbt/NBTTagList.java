// Stand-in for Minecraft 1.7.10's NBTTagList (not the game's code): a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte type = 0;

    /**
     * A tag of another type is dropped silently here; Minecraft also prints a warning before
     * dropping it.
     */
    public void func_74742_a(NBTBase tag) {
        if (type == 0) type = tag.func_74732_a();
        else if (type != tag.func_74732_a()) return;
        tags.add(tag);
    }

    /**
     * Unlike Minecraft's list, this set checks neither the tag's type against the list's nor warns
     * on an index out of range; both cases are skipped silently.
     */
    public void func_150304_a(int index, NBTBase tag) { if (index >= 0 && index < tags.size()) tags.set(index, tag); }

    public NBTBase func_74744_a(int index) { return tags.remove(index); }

    public NBTTagCompound func_150305_b(int index) {
        return index >= 0 && index < tags.size() && type == 10 ? (NBTTagCompound) tags.get(index) : new NBTTagCompound();
    }

    public String func_150307_f(int index) {
        if (index < 0 || index >= tags.size()) return "";
        NBTBase tag = tags.get(index);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : tag.toString();
    }

    public int func_74745_c() { return tags.size(); }

    public int func_150303_d() { return type; }

    @Override public byte func_74732_a() { return 9; }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.type = type;
        for (NBTBase tag : tags) copy.tags.add(tag.func_74737_b());
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? 0 : type);
        out.writeInt(tags.size());
        for (NBTBase tag : tags) tag.write(out);
    }

    @Override
    void read(DataInput in) throws IOException {
        type = in.readByte();
        int size = in.readInt();
        tags = new ArrayList<NBTBase>();
        for (int i = 0; i < size; i++) {
            NBTBase tag = NBTBase.create(type);
            tag.read(in);
            tags.add(tag);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagList && (tags.isEmpty() ? ((NBTTagList) o).tags.isEmpty() : type == ((NBTTagList) o).type && tags.equals(((NBTTagList) o).tags));
    }

    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
