// Stand-in for Minecraft: an NBT tag; primitives and arrays are Tag.Value, containers CompoundTag/ListTag.
package net.minecraft.nbt;

/**
 * Models every primitive and array tag with the one Value record instead of Minecraft's separate
 * tag class per type.
 */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;

    byte getId();

    Tag copy();

    /** A primitive (Byte, Short, Integer, Long, Float, Double, String) or array (byte[], int[], long[]) tag. */
    record Value(byte getId, Object value) implements Tag {
        @Override
        public Tag copy() {
            return switch (value) {
                case byte[] a -> new Value(getId, a.clone());
                case int[] a -> new Value(getId, a.clone());
                case long[] a -> new Value(getId, a.clone());
                default -> this;
            };
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Value v && v.getId == getId && java.util.Objects.deepEquals(v.value, value);
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(new Object[] {value});
        }

        @Override
        public String toString() {
            // Prints plain values, not the SNBT that Minecraft prints, with type suffixes such as
            // 1b or [I;1,2].
            return switch (value) {
                case String s -> '"' + s + '"';
                case int[] a -> java.util.Arrays.toString(a);
                case long[] a -> java.util.Arrays.toString(a);
                case byte[] a -> java.util.Arrays.toString(a);
                default -> String.valueOf(value);
            };
        }
    }
}
