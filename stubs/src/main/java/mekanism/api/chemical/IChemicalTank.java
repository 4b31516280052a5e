// Stand-in for Mekanism: one chemical tank.
package mekanism.api.chemical;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public interface IChemicalTank extends IContentsListener {

    ChemicalStack getStack();

    void setStack(ChemicalStack stack);

    long getCapacity();

    boolean isValid(ChemicalStack stack);

    /** Returns what did not fit. */
    ChemicalStack insert(ChemicalStack stack, Action action, AutomationType automationType);

    ChemicalStack extract(long amount, Action action, AutomationType automationType);

    default long getStored() {
        return getStack().getAmount();
    }

    default long getNeeded() {
        return Math.max(0, getCapacity() - getStored());
    }

    default boolean isEmpty() {
        return getStack().isEmpty();
    }

    default CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        if (!isEmpty()) {
            tag.put("stored", getStack().save());
        }
        return tag;
    }

    default void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        setStack(ChemicalStack.parse(tag.getCompound("stored")));
    }
}
