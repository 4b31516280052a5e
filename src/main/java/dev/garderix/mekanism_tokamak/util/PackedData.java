package dev.garderix.mekanism_tokamak.util;

import java.util.function.IntSupplier;

import net.minecraft.world.inventory.ContainerData;

// ContainerData only syncs 16 bit values, so each 32 bit value is split
// across two slots: the low half at the even index, the high half at the odd one.
public final class PackedData implements ContainerData {
    private final IntSupplier[] values;
    private final int[] client;

    public PackedData(IntSupplier... values) {
        this.values = values;
        this.client = new int[values.length * 2];
    }

    public static PackedData client(int count) {
        // Null suppliers make get fall back to the synced client array.
        return new PackedData(new IntSupplier[count]);
    }

    public int value(int index) {
        // Recombines the halves: low 0x2345 and high 0x0001 give 0x12345.
        return (client[index * 2 + 1] << 16) | client[index * 2];
    }

    @Override
    public int get(int index) {
        var supplier = this.values[index / 2];
        if (supplier == null)
            return this.client[index];

        var value = supplier.getAsInt();
        // Unsigned shift keeps the high half within 16 bits, so negative values round-trip.
        return index % 2 == 0 ? value & 0xFFFF : value >>> 16;
    }

    @Override
    public void set(int index, int value) {
        this.client[index] = value & 0xFFFF;
    }

    @Override
    public int getCount() {
        return client.length;
    }
}
