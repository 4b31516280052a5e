// Stand-in for Mekanism: a synced float (sent as its bits).
package mekanism.common.inventory.container.sync;

import mekanism.common.inventory.container.MekanismContainer;

public record SyncableFloat(FloatSupplier getter, FloatConsumer setter) implements MekanismContainer.ISyncableData {

    @FunctionalInterface
    public interface FloatSupplier {
        float getAsFloat();
    }

    @FunctionalInterface
    public interface FloatConsumer {
        void accept(float value);
    }

    public static SyncableFloat create(FloatSupplier getter, FloatConsumer setter) {
        return new SyncableFloat(getter, setter);
    }

    @Override
    public int parts() {
        return 1;
    }

    @Override
    public int get(int part) {
        return Float.floatToIntBits(getter.getAsFloat());
    }

    @Override
    public void set(int part, int value) {
        setter.accept(Float.intBitsToFloat(value));
    }
}
