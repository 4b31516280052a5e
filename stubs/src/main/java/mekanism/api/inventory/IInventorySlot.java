// Stand-in for Mekanism: one item slot of a machine.
package mekanism.api.inventory;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;

import net.minecraft.world.item.ItemStack;

public interface IInventorySlot extends IContentsListener {

    ItemStack getStack();

    void setStack(ItemStack stack);

    /** Returns what did not fit. */
    ItemStack insertItem(ItemStack stack, Action action, AutomationType automationType);

    ItemStack extractItem(int amount, Action action, AutomationType automationType);

    int getLimit(ItemStack stack);

    boolean isItemValid(ItemStack stack);

    default int getCount() {
        return getStack().getCount();
    }
}
