// Stand-in for NeoForge: an amount (mB) of one fluid.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluid;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);
    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    /**
     * Returns the stored fluid even when the stack is empty, and null for EMPTY; NeoForge's
     * getFluid gives Fluids.EMPTY for any empty stack.
     */
    public Fluid getFluid() {
        return fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public boolean isEmpty() {
        return this == EMPTY || fluid == null || amount <= 0;
    }

    public boolean is(Fluid fluid) {
        return !isEmpty() && this.fluid == fluid;
    }

    public boolean isSameFluid(FluidStack other) {
        return !isEmpty() && !other.isEmpty() && fluid == other.fluid;
    }

    public FluidStack copyWithAmount(int amount) {
        return isEmpty() || amount <= 0 ? EMPTY : new FluidStack(fluid, amount);
    }

    @Override
    public String toString() {
        return isEmpty() ? "FluidStack.EMPTY" : amount + " mB " + fluid;
    }
}
