// Stand-in for Mekanism: a synced int.
package mekanism.common.inventory.container.sync;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import mekanism.common.inventory.container.MekanismContainer;

public record SyncableInt(IntSupplier getter, IntConsumer setter) implements MekanismContainer.ISyncableData {

    public static SyncableInt create(IntSupplier getter, IntConsumer setter) {
        return new SyncableInt(getter, setter);
    }

    @Override
    public int parts() {
        return 1;
    }

    @Override
    public int get(int part) {
        return getter.getAsInt();
    }

    @Override
    public void set(int part, int value) {
        setter.accept(value);
    }
}
