// Stand-in for Mekanism: builder of a tile's item slot holder.
package mekanism.common.capabilities.holder.slot;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.tile.base.TileEntityMekanism;

public final class InventorySlotHelper {

    private final List<IInventorySlot> slots = new ArrayList<>();

    private InventorySlotHelper() {
    }

    public static InventorySlotHelper forSideWithConfig(TileEntityMekanism tile) {
        return new InventorySlotHelper();
    }

    public <SLOT extends IInventorySlot> SLOT addSlot(SLOT slot) {
        slots.add(slot);
        return slot;
    }

    public IInventorySlotHolder build() {
        List<IInventorySlot> list = List.copyOf(slots);
        return side -> list;
    }
}
