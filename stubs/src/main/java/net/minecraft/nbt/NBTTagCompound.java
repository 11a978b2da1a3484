// Stand-in for Minecraft 1.7.10's NBTTagCompound (not the game's code): named tags that really store, copy and compare.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    private Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    public Set<String> func_150296_c() { return tags.keySet(); }

    public void func_74782_a(String key, NBTBase tag) { tags.put(key, tag); }
    public void func_74774_a(String key, byte value) { tags.put(key, new NBTTagByte(value)); }
    public void func_74777_a(String key, short value) { tags.put(key, new NBTTagShort(value)); }
    public void func_74768_a(String key, int value) { tags.put(key, new NBTTagInt(value)); }
    public void func_74772_a(String key, long value) { tags.put(key, new NBTTagLong(value)); }
    public void func_74776_a(String key, float value) { tags.put(key, new NBTTagFloat(value)); }
    public void func_74780_a(String key, double value) { tags.put(key, new NBTTagDouble(value)); }
    public void func_74778_a(String key, String value) { tags.put(key, new NBTTagString(value)); }
    public void func_74757_a(String key, boolean value) { func_74774_a(key, (byte) (value ? 1 : 0)); }

    public NBTBase func_74781_a(String key) { return tags.get(key); }

    public byte func_150299_b(String key) { NBTBase tag = tags.get(key); return tag == null ? 0 : tag.func_74732_a(); }

    public boolean func_74764_b(String key) { return tags.containsKey(key); }

    public boolean func_150297_b(String key, int type) {
        byte id = func_150299_b(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    private NBTPrimitive number(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTPrimitive ? (NBTPrimitive) tag : null;
    }

    public byte func_74771_c(String key) { NBTPrimitive n = number(key); return n == null ? 0 : n.func_150290_f(); }
    public short func_74765_d(String key) { NBTPrimitive n = number(key); return n == null ? 0 : n.func_150289_e(); }
    public int func_74762_e(String key) { NBTPrimitive n = number(key); return n == null ? 0 : n.func_150287_d(); }
    public long func_74763_f(String key) { NBTPrimitive n = number(key); return n == null ? 0L : n.func_150291_c(); }
    public float func_74760_g(String key) { NBTPrimitive n = number(key); return n == null ? 0F : n.func_150288_h(); }
    public double func_74769_h(String key) { NBTPrimitive n = number(key); return n == null ? 0D : n.func_150286_g(); }
    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }

    public String func_74779_i(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tags.get(key);
        // A missing key gives a new empty compound, as in Minecraft, but here a tag of any other
        // type does too, where Minecraft's getter throws a ReportedException carrying a crash
        // report.
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        if (!(tag instanceof NBTTagList)) return new NBTTagList();
        NBTTagList list = (NBTTagList) tag;
        return list.func_74745_c() > 0 && list.func_150303_d() != type ? new NBTTagList() : list;
    }

    public void func_82580_o(String key) { tags.remove(key); }

    public boolean func_82582_d() { return tags.isEmpty(); }

    @Override public byte func_74732_a() { return 10; }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) copy.tags.put(e.getKey(), e.getValue().func_74737_b());
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    void read(DataInput in) throws IOException {
        tags = new LinkedHashMap<String, NBTBase>();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase tag = NBTBase.create(type);
            tag.read(in);
            tags.put(key, tag);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof NBTTagCompound && tags.equals(((NBTTagCompound) o).tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints the map's own form, {key=value, key=value}, while Minecraft writes a colon after each
     * key and a comma after every entry, as in {key:value,}.
     */
    @Override public String toString() { return tags.toString(); }
}
