// Stand-in for Mekanism: a machine input slot (filled from anywhere, emptied only by the machine or a player).
package mekanism.common.inventory.slot;

import java.util.function.Predicate;

import mekanism.api.IContentsListener;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class InputInventorySlot extends BasicInventorySlot {

    private InputInventorySlot(Predicate<ItemStack> validator, @Nullable IContentsListener listener, int x, int y) {
        super(NOT_EXTERNAL, ALWAYS, validator, listener, x, y);
    }

    public static InputInventorySlot at(@Nullable IContentsListener listener, int x, int y) {
        return at(stack -> true, listener, x, y);
    }

    public static InputInventorySlot at(Predicate<ItemStack> validator, @Nullable IContentsListener listener, int x, int y) {
        return new InputInventorySlot(validator, listener, x, y);
    }
}
