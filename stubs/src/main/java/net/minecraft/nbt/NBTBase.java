// Stand-in for Minecraft 1.7.10's NBT (not the game's code): tags that really store, copy, compare and serialize.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in) throws IOException;

    static NBTBase create(byte id) {
        switch (id) {
            case 1: return new NBTTagByte((byte) 0);
            case 2: return new NBTTagShort((short) 0);
            case 3: return new NBTTagInt(0);
            case 4: return new NBTTagLong(0L);
            case 5: return new NBTTagFloat(0F);
            case 6: return new NBTTagDouble(0D);
            case 8: return new NBTTagString("");
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            // Minecraft also makes end (0), byte-array (7) and int-array (11) tags; this stub
            // throws for them.
            default: throw new IllegalArgumentException("unknown NBT type " + id);
        }
    }

    public abstract static class NBTPrimitive extends NBTBase {
        abstract Number value();

        public long func_150291_c() { return value().longValue(); }
        public int func_150287_d() { return value().intValue(); }
        public short func_150289_e() { return value().shortValue(); }
        public byte func_150290_f() { return value().byteValue(); }
        public double func_150286_g() { return value().doubleValue(); }
        public float func_150288_h() { return value().floatValue(); }

        @Override
        public boolean equals(Object other) {
            return other != null && other.getClass() == getClass() && value().equals(((NBTPrimitive) other).value());
        }

        @Override
        public int hashCode() { return value().hashCode() ^ func_74732_a(); }

        /**
         * Minecraft suffixes non-int values, as in 3b or 2.5f; this stub prints bare numbers.
         */
        @Override
        public String toString() { return String.valueOf(value()); }
    }
}
