// Stand-in for Minecraft: an NBT compound, a map of named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here, in getAllKeys and toString; Minecraft's compound uses a
     * HashMap, so its key order follows hashing instead.
     */
    final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    private void putValue(String key, byte id, Object v) {
        tags.put(key, new Value(id, v));
    }

    public void putBoolean(String key, boolean v) {
        putValue(key, TAG_BYTE, (byte) (v ? 1 : 0));
    }

    public void putByte(String key, byte v) {
        putValue(key, TAG_BYTE, v);
    }

    public void putInt(String key, int v) {
        putValue(key, TAG_INT, v);
    }

    public void putLong(String key, long v) {
        putValue(key, TAG_LONG, v);
    }

    public void putFloat(String key, float v) {
        putValue(key, TAG_FLOAT, v);
    }

    public void putDouble(String key, double v) {
        putValue(key, TAG_DOUBLE, v);
    }

    public void putString(String key, String v) {
        putValue(key, TAG_STRING, v);
    }

    public void putIntArray(String key, int[] v) {
        putValue(key, TAG_INT_ARRAY, v);
    }

    public void putLongArray(String key, long[] v) {
        putValue(key, TAG_LONG_ARRAY, v);
    }

    public void putUUID(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        putIntArray(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    /**
     * A float or double read as an integer truncates toward zero here (-1.5 gives -1), whereas
     * Minecraft's float and double tags floor it (-1.5 gives -2).
     */
    private Number number(String key) {
        return tags.get(key) instanceof Value v && v.value() instanceof Number n ? n : 0;
    }

    public boolean getBoolean(String key) {
        return number(key).byteValue() != 0;
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public String getString(String key) {
        return tags.get(key) instanceof Value v && v.value() instanceof String s ? s : "";
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof Value v && v.value() instanceof int[] a ? a : new int[0];
    }

    public long[] getLongArray(String key) {
        return tags.get(key) instanceof Value v && v.value() instanceof long[] a ? a : new long[0];
    }

    public boolean hasUUID(String key) {
        return getIntArray(key).length == 4;
    }

    public UUID getUUID(String key) {
        int[] a = getIntArray(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key, int elementType) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType) ? l : new ListTag();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
