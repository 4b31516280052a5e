package dev.garderix.mekanism_tokamak.util;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * A Forge Energy buffer with per-call transfer limits. Every change of the stored amount runs
 * {@code onChange}, so an owning block entity can mark itself dirty.
 */
public class EnergyBuffer implements IEnergyStorage {

    private final int capacity;
    private final int maxReceive;
    private final int maxExtract;
    private final Runnable onChange;
    private final IEnergyStorage receiveOnly = new ReceiveOnly();
    private int energy;

    public EnergyBuffer(int capacity, int maxReceive, int maxExtract, Runnable onChange) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.onChange = onChange;
    }

    /**
     * Internal use: takes the whole amount or nothing, ignoring the extract limit. Returns whether
     * the amount was available; consuming 0 always succeeds.
     */
    public boolean consume(int amount) {
        if (amount > energy) {
            return false;
        }
        if (amount > 0) {
            energy -= amount;
            onChange.run();
        }
        return true;
    }

    /** A view that lets outside sources insert into this buffer but never extract. */
    public IEnergyStorage receiveOnly() {
        return receiveOnly;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        if (!canReceive() || toReceive <= 0) {
            return 0;
        }
        int received = Math.min(capacity - energy, Math.min(maxReceive, toReceive));
        if (!simulate && received > 0) {
            energy += received;
            onChange.run();
        }
        return received;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        if (!canExtract() || toExtract <= 0) {
            return 0;
        }
        int extracted = Math.min(energy, Math.min(maxExtract, toExtract));
        if (!simulate && extracted > 0) {
            energy -= extracted;
            onChange.run();
        }
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        return maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return maxReceive > 0;
    }

    public Tag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("energy", energy);
        return tag;
    }

    /** A stored amount above the capacity (e.g. after a config change) is cut down to it. */
    public void deserializeNBT(HolderLookup.Provider registries, Tag tag) {
        if (tag instanceof CompoundTag compound) {
            energy = Math.max(0, Math.min(capacity, compound.getInt("energy")));
        }
    }

    private class ReceiveOnly implements IEnergyStorage {
        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            return EnergyBuffer.this.receiveEnergy(toReceive, simulate);
        }

        @Override
        public int extractEnergy(int toExtract, boolean simulate) {
            return 0;
        }

        @Override
        public int getEnergyStored() {
            return energy;
        }

        @Override
        public int getMaxEnergyStored() {
            return capacity;
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        @Override
        public boolean canReceive() {
            return EnergyBuffer.this.canReceive();
        }
    }
}
