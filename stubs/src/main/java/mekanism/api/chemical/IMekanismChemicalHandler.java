// Stand-in for Mekanism: a chemical handler backed by tank objects, per side.
package mekanism.api.chemical;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public interface IMekanismChemicalHandler extends IChemicalHandler, IContentsListener {

    List<IChemicalTank> getChemicalTanks(@Nullable Direction side);

    @Nullable
    private IChemicalTank tank(int tank) {
        List<IChemicalTank> tanks = getChemicalTanks(null);
        return tank >= 0 && tank < tanks.size() ? tanks.get(tank) : null;
    }

    @Override
    default int getChemicalTanks() {
        return getChemicalTanks(null).size();
    }

    @Override
    default ChemicalStack getChemicalInTank(int tank) {
        IChemicalTank t = tank(tank);
        return t == null ? ChemicalStack.EMPTY : t.getStack();
    }

    @Override
    default void setChemicalInTank(int tank, ChemicalStack stack) {
        IChemicalTank t = tank(tank);
        if (t != null) {
            t.setStack(stack);
        }
    }

    @Override
    default long getChemicalTankCapacity(int tank) {
        IChemicalTank t = tank(tank);
        return t == null ? 0 : t.getCapacity();
    }

    @Override
    default boolean isValid(int tank, ChemicalStack stack) {
        IChemicalTank t = tank(tank);
        return t != null && t.isValid(stack);
    }

    @Override
    default ChemicalStack insertChemical(int tank, ChemicalStack stack, Action action) {
        IChemicalTank t = tank(tank);
        if (t == null) {
            return stack;
        }
        // The sideless calls in this stub always act as EXTERNAL automation, unlike Mekanism,
        // where a null side counts as INTERNAL; so here inputModern tanks refuse extraction and
        // output tanks refuse insertion through this handler.
        ChemicalStack rest = t.insert(stack, action, AutomationType.EXTERNAL);
        if (action.execute() && rest.getAmount() != stack.getAmount()) {
            onContentsChanged();
        }
        return rest;
    }

    @Override
    default ChemicalStack extractChemical(int tank, long amount, Action action) {
        IChemicalTank t = tank(tank);
        if (t == null) {
            return ChemicalStack.EMPTY;
        }
        ChemicalStack out = t.extract(amount, action, AutomationType.EXTERNAL);
        if (action.execute() && !out.isEmpty()) {
            onContentsChanged();
        }
        return out;
    }
}
