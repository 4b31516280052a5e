/*
 * Exposes the plasma stored on a gun item stack as one Mekanism chemical tank that other handlers
 * can fill or drain. Reads and writes go through PlasmaGunItem's getPlasma and setPlasma, and
 * setPlasma clamps the amount to the configured capacity. The tank index is ignored.
 */
package dev.garderix.mekanism_tokamak.item;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.registry.TokamakChemicals;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;

import net.minecraft.world.item.ItemStack;

/**
 * Single-tank chemical handler backed by the plasma stored on the gun's item stack.
 */
public record PlasmaGunChemicalHandler(ItemStack stack) implements IChemicalHandler {

    @Override
    public int getChemicalTanks() {
        return 1;
    }

    @Override
    public ChemicalStack getChemicalInTank(int tank) {
        int stored = PlasmaGunItem.getPlasma(stack);
        // Zero stored yields EMPTY rather than a zero-sized plasma stack.
        return stored > 0 ? TokamakChemicals.PLASMA.asStack(stored) : ChemicalStack.EMPTY;
    }

    @Override
    public void setChemicalInTank(int tank, ChemicalStack chemical) {
        // An empty or non-plasma stack clears the tank. Larger amounts are cut to capacity before
        // the int cast.
        PlasmaGunItem.setPlasma(stack, chemical.isEmpty() || !isValid(tank, chemical) ? 0
                : (int) Math.min(chemical.getAmount(), TokamakConfig.GUN_CAPACITY.get()));
    }

    @Override
    public long getChemicalTankCapacity(int tank) {
        return TokamakConfig.GUN_CAPACITY.get();
    }

    @Override
    public boolean isValid(int tank, ChemicalStack chemical) {
        return chemical.is(TokamakChemicals.PLASMA.get());
    }

    @Override
    public ChemicalStack insertChemical(int tank, ChemicalStack chemical, Action action) {
        if (chemical.isEmpty() || !isValid(tank, chemical)) {
            return chemical;
        }
        int stored = PlasmaGunItem.getPlasma(stack);
        // Example: with capacity 1000, 900 stored and 300 offered, 100 is accepted and a stack of
        // 200 is returned.
        long accepted = Math.min(chemical.getAmount(), TokamakConfig.GUN_CAPACITY.get() - stored);
        if (accepted <= 0) {
            return chemical;
        }
        // A simulated insert returns the same remainder without writing the stack.
        if (action.execute()) {
            PlasmaGunItem.setPlasma(stack, stored + (int) accepted);
        }
        return chemical.copyWithAmount(chemical.getAmount() - accepted);
    }

    @Override
    public ChemicalStack extractChemical(int tank, long amount, Action action) {
        int stored = PlasmaGunItem.getPlasma(stack);
        // A request larger than the stored amount gets only what is stored. Nothing stored or a
        // non-positive request returns EMPTY.
        long extracted = Math.min(amount, stored);
        if (extracted <= 0) {
            return ChemicalStack.EMPTY;
        }
        if (action.execute()) {
            PlasmaGunItem.setPlasma(stack, stored - (int) extracted);
        }
        return TokamakChemicals.PLASMA.asStack(extracted);
    }
}
