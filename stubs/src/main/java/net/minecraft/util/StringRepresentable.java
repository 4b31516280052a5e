// Stand-in for Minecraft: a value (usually an enum constant) with a serialized name.
package net.minecraft.util;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public interface StringRepresentable {
    String getSerializedName();

    /** A codec of the enum by serialized name. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return Codec.STRING.xmap(name -> {
            for (E e : values.get()) {
                if (e.getSerializedName().equals(name)) {
                    return e;
                }
            }
            throw new IllegalArgumentException("Unknown value " + name);
        }, StringRepresentable::getSerializedName);
    }
}
