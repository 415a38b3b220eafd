// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Gzipped binary NBT files. */
public class NbtIo {
    /** writeCompressed() */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            write(tag, out);
        }
    }
    /** readCompressed() */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (in.readByte() != 10) throw new IOException("Root tag is not a compound");
            in.readUTF();
            return (CompoundTag) read(10, in);
        }
    }
    private static void write(Tag t, DataOutputStream out) throws IOException {
        if (t instanceof CompoundTag c) {
            for (var e : c.tags.entrySet()) {
                out.writeByte(e.getValue().m_7060_());
                out.writeUTF(e.getKey());
                write(e.getValue(), out);
            }
            out.writeByte(0);
        } else if (t instanceof ListTag l) {
            out.writeByte(l.isEmpty() ? 0 : l.get(0).m_7060_());
            out.writeInt(l.size());
            for (Tag e : l) write(e, out);
        } else if (t instanceof StringTag s) {
            out.writeUTF(s.value);
        } else {
            Number n = ((NumericTag) t).value;
            switch (t.m_7060_()) {
                case 1 -> out.writeByte(n.byteValue());
                case 2 -> out.writeShort(n.shortValue());
                case 3 -> out.writeInt(n.intValue());
                case 4 -> out.writeLong(n.longValue());
                case 5 -> out.writeFloat(n.floatValue());
                default -> out.writeDouble(n.doubleValue());
            }
        }
    }
    private static Tag read(int id, DataInputStream in) throws IOException {
        switch (id) {
            case 1: return new NumericTag(id, in.readByte());
            case 2: return new NumericTag(id, in.readShort());
            case 3: return new NumericTag(id, in.readInt());
            case 4: return new NumericTag(id, in.readLong());
            case 5: return new NumericTag(id, in.readFloat());
            case 6: return new NumericTag(id, in.readDouble());
            case 8: return new StringTag(in.readUTF());
            case 9: {
                int type = in.readByte(), size = in.readInt();
                ListTag l = new ListTag();
                for (int i = 0; i < size; i++) l.add(read(type, in));
                return l;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (int type; (type = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    c.tags.put(key, read(type, in));
                }
                return c;
            }
            // Byte, int and long array tags (ids 7, 11 and 12), which the game reads and writes,
            // fail here as unknown types.
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
