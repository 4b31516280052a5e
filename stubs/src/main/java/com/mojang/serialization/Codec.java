// Stand-in for Minecraft: (DataFixerUpper) a codec between values and NBT tags (the only format used here).
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Codec<Integer> INT = primitive(Tag.TAG_INT, Number::intValue);
    Codec<Float> FLOAT = primitive(Tag.TAG_FLOAT, Number::floatValue);
    Codec<Boolean> BOOL = primitive(Tag.TAG_BYTE, Number::byteValue).xmap(b -> b != 0, b -> (byte) (b ? 1 : 0));
    Codec<String> STRING = new Codec<>() {
        @Override
        public Tag encode(String value) {
            return new Tag.Value(Tag.TAG_STRING, value);
        }

        @Override
        public String decode(Tag tag) {
            return (String) ((Tag.Value) tag).value();
        }
    };

    /**
     * Values are encoded straight to a Tag and decoded by casting, so in this stub a wrong tag
     * type or a missing field key throws an exception, unlike DataFixerUpper, which reports these
     * failures as an error DataResult.
     */
    Tag encode(A value);

    A decode(Tag tag);

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public Tag encode(B value) {
                return self.encode(from.apply(value));
            }

            @Override
            public B decode(Tag tag) {
                return to.apply(self.decode(tag));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, CompoundTag map) {
                map.put(name, self.encode(value));
            }

            @Override
            public A decode(CompoundTag map) {
                Tag tag = map.get(name);
                if (tag == null) {
                    throw new IllegalStateException("No key " + name + " in " + map);
                }
                return self.decode(tag);
            }
        };
    }

    private static <A> Codec<A> primitive(byte id, Function<Number, A> read) {
        return new Codec<>() {
            @Override
            public Tag encode(A value) {
                return new Tag.Value(id, value);
            }

            @Override
            public A decode(Tag tag) {
                return read.apply((Number) ((Tag.Value) tag).value());
            }
        };
    }
}
