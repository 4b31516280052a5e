// Stand-in for Mekanism: the item slots a tile was built with.
package mekanism.common.capabilities.holder.slot;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public interface IInventorySlotHolder {

    List<IInventorySlot> getInventorySlots(@Nullable Direction side);
}
