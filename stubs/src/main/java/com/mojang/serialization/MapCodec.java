// Stand-in for Minecraft: (DataFixerUpper) a codec of values as fields of an NBT compound.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.nbt.CompoundTag;

public interface MapCodec<A> {
    /**
     * Minecraft's MapCodec encodes through DynamicOps into a RecordBuilder; this stub writes
     * straight into a CompoundTag.
     */
    void encode(A value, CompoundTag map);

    A decode(CompoundTag map);

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public void encode(A v, CompoundTag map) {
            }

            @Override
            public A decode(CompoundTag map) {
                return value.get();
            }
        };
    }
}
