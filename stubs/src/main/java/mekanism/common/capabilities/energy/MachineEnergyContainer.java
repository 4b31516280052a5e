// Stand-in for Mekanism: a machine's energy buffer (joules), sized and priced by its Machine block type.
package mekanism.common.capabilities.energy;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.common.content.blocktype.Machine;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

public class MachineEnergyContainer<TILE extends TileEntityMekanism> {

    /**
     * In this stub the capacity and the per-tick cost stay as the Machine gave them at
     * construction, unlike Mekanism's machine container, which changes both when upgrades are
     * installed.
     */
    private final long maxEnergy;
    private final long energyPerTick;
    private final boolean canExtractExternally;
    @Nullable
    private final IContentsListener listener;
    private long stored;

    protected MachineEnergyContainer(long maxEnergy, long energyPerTick, boolean canExtractExternally, @Nullable IContentsListener listener) {
        this.maxEnergy = maxEnergy;
        this.energyPerTick = energyPerTick;
        this.canExtractExternally = canExtractExternally;
        this.listener = listener;
    }

    /** Filled from outside, drawn only by the machine itself. */
    public static <TILE extends TileEntityMekanism> MachineEnergyContainer<TILE> input(TILE tile, @Nullable IContentsListener listener) {
        Machine<?> machine = tile.getMachine();
        return new MachineEnergyContainer<>(machine.getStorage(), machine.getUsage(), false, listener);
    }

    public long getEnergy() {
        return stored;
    }

    public void setEnergy(long energy) {
        stored = Math.max(0, Math.min(energy, maxEnergy));
        onContentsChanged();
    }

    public long getMaxEnergy() {
        return maxEnergy;
    }

    public long getNeeded() {
        return Math.max(0, maxEnergy - stored);
    }

    public long getEnergyPerTick() {
        return energyPerTick;
    }

    /** Returns the energy that did not fit. */
    public long insert(long amount, Action action, AutomationType automationType) {
        long accepted = Math.min(Math.max(0, amount), getNeeded());
        if (accepted > 0 && action.execute()) {
            stored += accepted;
            onContentsChanged();
        }
        return amount - accepted;
    }

    /** Returns the energy drawn. */
    public long extract(long amount, Action action, AutomationType automationType) {
        if (automationType == AutomationType.EXTERNAL && !canExtractExternally) {
            return 0;
        }
        long extracted = Math.min(Math.max(0, amount), stored);
        if (extracted > 0 && action.execute()) {
            stored -= extracted;
            onContentsChanged();
        }
        return extracted;
    }

    public void onContentsChanged() {
        if (listener != null) {
            listener.onContentsChanged();
        }
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("stored", stored);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        stored = Math.min(tag.getLong("stored"), maxEnergy);
    }
}
