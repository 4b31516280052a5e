// Stand-in for Mekanism: a chemical tank with capacity, validator and change listener.
package mekanism.api.chemical;

import java.util.function.BiPredicate;
import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;

import org.jetbrains.annotations.Nullable;

public class BasicChemicalTank implements IChemicalTank {

    private static final BiPredicate<Chemical, AutomationType> ALWAYS = (chemical, type) -> true;
    private static final BiPredicate<Chemical, AutomationType> NOT_EXTERNAL = (chemical, type) -> type != AutomationType.EXTERNAL;

    private final long capacity;
    private final BiPredicate<Chemical, AutomationType> canExtract;
    private final BiPredicate<Chemical, AutomationType> canInsert;
    private final Predicate<ChemicalStack> validator;
    @Nullable
    private final IContentsListener listener;
    private ChemicalStack stored = ChemicalStack.EMPTY;

    protected BasicChemicalTank(long capacity, BiPredicate<Chemical, AutomationType> canExtract,
                                BiPredicate<Chemical, AutomationType> canInsert, Predicate<ChemicalStack> validator,
                                @Nullable IContentsListener listener) {
        this.capacity = capacity;
        this.canExtract = canExtract;
        this.canInsert = canInsert;
        this.validator = validator;
        this.listener = listener;
    }

    public static BasicChemicalTank createAllValid(long capacity, @Nullable IContentsListener listener) {
        return new BasicChemicalTank(capacity, ALWAYS, ALWAYS, stack -> true, listener);
    }

    /** Filled from outside, only drained internally; only valid chemicals enter. */
    public static BasicChemicalTank inputModern(long capacity, Predicate<ChemicalStack> validator, @Nullable IContentsListener listener) {
        return new BasicChemicalTank(capacity, NOT_EXTERNAL, ALWAYS, validator, listener);
    }

    /** Filled internally only, drained from anywhere. */
    public static BasicChemicalTank output(long capacity, @Nullable IContentsListener listener) {
        return new BasicChemicalTank(capacity, ALWAYS, NOT_EXTERNAL, stack -> true, listener);
    }

    @Override
    public ChemicalStack getStack() {
        return stored;
    }

    /**
     * This stub stores any non-empty stack without asking the validator, unlike Mekanism's tank,
     * which throws a RuntimeException when set to a chemical it does not accept.
     */
    @Override
    public void setStack(ChemicalStack stack) {
        stored = stack.isEmpty() ? ChemicalStack.EMPTY : stack.copy();
        onContentsChanged();
    }

    @Override
    public long getCapacity() {
        return capacity;
    }

    @Override
    public boolean isValid(ChemicalStack stack) {
        return validator.test(stack);
    }

    @Override
    public ChemicalStack insert(ChemicalStack stack, Action action, AutomationType automationType) {
        if (stack.isEmpty() || !isValid(stack) || !canInsert.test(stack.getChemical(), automationType)
                || !(isEmpty() || stored.is(stack.getChemical()))) {
            return stack;
        }
        long accepted = Math.min(stack.getAmount(), getNeeded());
        if (accepted <= 0) {
            return stack;
        }
        if (action.execute()) {
            if (isEmpty()) {
                stored = stack.copyWithAmount(accepted);
            } else {
                stored.grow(accepted);
            }
            onContentsChanged();
        }
        return stack.copyWithAmount(stack.getAmount() - accepted);
    }

    @Override
    public ChemicalStack extract(long amount, Action action, AutomationType automationType) {
        if (isEmpty() || amount <= 0 || !canExtract.test(stored.getChemical(), automationType)) {
            return ChemicalStack.EMPTY;
        }
        ChemicalStack out = stored.copyWithAmount(Math.min(amount, stored.getAmount()));
        if (action.execute()) {
            stored.shrink(out.getAmount());
            if (stored.isEmpty()) {
                stored = ChemicalStack.EMPTY;
            }
            onContentsChanged();
        }
        return out;
    }

    @Override
    public void onContentsChanged() {
        if (listener != null) {
            listener.onContentsChanged();
        }
    }
}
