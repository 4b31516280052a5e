/*
 * Adapts a supplied list of chemical tanks into a Mekanism chemical handler, giving every side the
 * same tanks and passing change notifications to a callback.
 */
package dev.garderix.mekanism_tokamak.util;

import java.util.List;
import java.util.function.Supplier;

import mekanism.api.chemical.IChemicalTank;
import mekanism.api.chemical.IMekanismChemicalHandler;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public record ChemicalHandlerView(Supplier<List<IChemicalTank>> tanks, Runnable onChange) implements IMekanismChemicalHandler {
    @Override
    public List<IChemicalTank> getChemicalTanks(@Nullable Direction side) {
        // The side is ignored, and the supplier is asked again on each call.
        return tanks.get();
    }

    public void onContentsChanged() {
        onChange.run();
    }
}
