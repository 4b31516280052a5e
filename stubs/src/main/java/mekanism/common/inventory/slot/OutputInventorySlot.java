// Stand-in for Mekanism: a machine output slot (filled only by the machine, emptied from anywhere).
package mekanism.common.inventory.slot;

import mekanism.api.IContentsListener;

import org.jetbrains.annotations.Nullable;

public class OutputInventorySlot extends BasicInventorySlot {

    private OutputInventorySlot(@Nullable IContentsListener listener, int x, int y) {
        super(ALWAYS, INTERNAL_ONLY, stack -> true, listener, x, y);
    }

    public static OutputInventorySlot at(@Nullable IContentsListener listener, int x, int y) {
        return new OutputInventorySlot(listener, x, y);
    }
}
