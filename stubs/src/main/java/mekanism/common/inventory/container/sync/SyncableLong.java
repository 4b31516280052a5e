// Stand-in for Mekanism: a synced long (two int parts).
package mekanism.common.inventory.container.sync;

import java.util.function.LongConsumer;
import java.util.function.LongSupplier;

import mekanism.common.inventory.container.MekanismContainer;

public record SyncableLong(LongSupplier getter, LongConsumer setter) implements MekanismContainer.ISyncableData {

    public static SyncableLong create(LongSupplier getter, LongConsumer setter) {
        return new SyncableLong(getter, setter);
    }

    @Override
    public int parts() {
        return 2;
    }

    @Override
    public int get(int part) {
        long value = getter.getAsLong();
        return part == 0 ? (int) (value >>> 32) : (int) value;
    }

    @Override
    public void set(int part, int value) {
        long old = getter.getAsLong();
        setter.accept(part == 0 ? ((long) value << 32) | (old & 0xFFFFFFFFL) : (old & 0xFFFFFFFF00000000L) | (value & 0xFFFFFFFFL));
    }
}
