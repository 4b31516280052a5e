// Stand-in for Minecraft: reads and writes gzip'd big-endian binary NBT (the real file format).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Decodes gzip-compressed big-endian NBT into CompoundTag, ListTag and Tag.Value trees, with read
 * recursing by type id.
 */
public final class NbtIo {
    /**
     * The accounter is ignored, so neither size nor nesting depth is limited here, unlike
     * Minecraft, which charges both to it while reading.
     */
    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        if (data.readByte() != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a compound");
        }
        data.readUTF();
        return (CompoundTag) read(data, Tag.TAG_COMPOUND);
    }

    private static Tag read(DataInput in, byte id) throws IOException {
        switch (id) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != Tag.TAG_END; ) {
                    String name = in.readUTF();
                    c.put(name, read(in, t));
                }
                return c;
            }
            case Tag.TAG_LIST -> {
                byte t = in.readByte();
                int n = in.readInt();
                ListTag l = new ListTag();
                for (int i = 0; i < n; i++) {
                    l.add(read(in, t));
                }
                return l;
            }
            default -> {
                return new Tag.Value(id, switch (id) {
                    case Tag.TAG_BYTE -> in.readByte();
                    case Tag.TAG_SHORT -> in.readShort();
                    case Tag.TAG_INT -> in.readInt();
                    case Tag.TAG_LONG -> in.readLong();
                    case Tag.TAG_FLOAT -> in.readFloat();
                    case Tag.TAG_DOUBLE -> in.readDouble();
                    case Tag.TAG_STRING -> in.readUTF();
                    case Tag.TAG_BYTE_ARRAY -> {
                        byte[] a = new byte[in.readInt()];
                        in.readFully(a);
                        yield a;
                    }
                    case Tag.TAG_INT_ARRAY -> {
                        int[] a = new int[in.readInt()];
                        for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                        yield a;
                    }
                    case Tag.TAG_LONG_ARRAY -> {
                        long[] a = new long[in.readInt()];
                        for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                        yield a;
                    }
                    default -> throw new IOException("Bad NBT tag type " + id);
                });
            }
        }
    }

    private static void write(DataOutput out, Tag tag) throws IOException {
        switch (tag) {
            case CompoundTag c -> {
                for (var e : c.tags.entrySet()) {
                    out.writeByte(e.getValue().getId());
                    out.writeUTF(e.getKey());
                    write(out, e.getValue());
                }
                out.writeByte(Tag.TAG_END);
            }
            case ListTag l -> {
                out.writeByte(l.getElementType());
                out.writeInt(l.size());
                for (Tag t : l) write(out, t);
            }
            case Tag.Value v -> {
                switch (v.value()) {
                    case Byte b -> out.writeByte(b);
                    case Short s -> out.writeShort(s);
                    case Integer i -> out.writeInt(i);
                    case Long x -> out.writeLong(x);
                    case Float f -> out.writeFloat(f);
                    case Double d -> out.writeDouble(d);
                    case String s -> out.writeUTF(s);
                    case byte[] a -> {
                        out.writeInt(a.length);
                        out.write(a);
                    }
                    case int[] a -> {
                        out.writeInt(a.length);
                        for (int i : a) out.writeInt(i);
                    }
                    case long[] a -> {
                        out.writeInt(a.length);
                        for (long x : a) out.writeLong(x);
                    }
                    default -> throw new IOException("Bad NBT value " + v);
                }
            }
            default -> throw new IOException("Bad NBT tag " + tag);
        }
    }

    private NbtIo() {
    }
}
