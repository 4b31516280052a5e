// Stand-in for Mekanism: chemical capability, a list of tanks addressed by index.
package mekanism.api.chemical;

import mekanism.api.Action;

public interface IChemicalHandler {

    int getChemicalTanks();

    ChemicalStack getChemicalInTank(int tank);

    void setChemicalInTank(int tank, ChemicalStack stack);

    long getChemicalTankCapacity(int tank);

    boolean isValid(int tank, ChemicalStack stack);

    ChemicalStack insertChemical(int tank, ChemicalStack stack, Action action);

    ChemicalStack extractChemical(int tank, long amount, Action action);

    /** Offers the stack to each tank in turn; returns what is left. */
    default ChemicalStack insertChemical(ChemicalStack stack, Action action) {
        ChemicalStack rest = stack;
        for (int tank = 0; tank < getChemicalTanks() && !rest.isEmpty(); tank++) {
            rest = insertChemical(tank, rest, action);
        }
        return rest;
    }

    /** Extracts up to the stack's amount of that chemical, over all tanks. */
    default ChemicalStack extractChemical(ChemicalStack stack, Action action) {
        if (stack.isEmpty()) {
            return ChemicalStack.EMPTY;
        }
        long extracted = 0;
        for (int tank = 0; tank < getChemicalTanks() && extracted < stack.getAmount(); tank++) {
            if (getChemicalInTank(tank).is(stack.getChemical())) {
                extracted += extractChemical(tank, stack.getAmount() - extracted, action).getAmount();
            }
        }
        return stack.copyWithAmount(extracted);
    }
}
