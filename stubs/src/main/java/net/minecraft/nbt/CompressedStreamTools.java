// Stand-in for Minecraft 1.7.10's CompressedStreamTools (not the game's code): gzip'd binary NBT to bytes and files.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        try { return func_74794_a(data); } finally { data.close(); }
    }

    public static void func_74799_a(NBTTagCompound tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out));
        try { func_74800_a(tag, data); } finally { data.close(); }
    }

    public static byte[] func_74798_a(NBTTagCompound tag) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        func_74799_a(tag, bytes);
        return bytes.toByteArray();
    }

    public static NBTTagCompound func_152457_a(byte[] data, NBTSizeTracker tracker) throws IOException {
        // Minecraft throws once the data read exceeds the tracker's limit; this stub ignores the
        // tracker and reads any size.
        return func_74796_a(new ByteArrayInputStream(data));
    }

    public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("root tag must be a named compound tag");
        in.readUTF();
        NBTTagCompound tag = new NBTTagCompound();
        tag.read(in);
        return tag;
    }

    public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }

    /**
     * Minecraft writes this file as plain, uncompressed NBT; this stub gzips it, so neither can
     * read the other's files.
     */
    public static void func_74795_b(NBTTagCompound tag, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try { func_74799_a(tag, out); } finally { out.close(); }
    }

    public static NBTTagCompound func_74797_a(File file) throws IOException {
        if (!file.exists()) return null;
        FileInputStream in = new FileInputStream(file);
        try { return func_74796_a(in); } finally { in.close(); }
    }
}
