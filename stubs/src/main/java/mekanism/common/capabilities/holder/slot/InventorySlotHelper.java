// Stand-in for Mekanism: builder of a tile's item slot holder, each face showing what its side config opens.
package mekanism.common.capabilities.holder.slot;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentConfig;

public final class InventorySlotHelper {

    private final List<IInventorySlot> slots = new ArrayList<>();
    private final TileEntityMekanism tile;

    private InventorySlotHelper(TileEntityMekanism tile) {
        this.tile = tile;
    }

    public static InventorySlotHelper forSideWithConfig(TileEntityMekanism tile) {
        return new InventorySlotHelper(tile);
    }

    public <SLOT extends IInventorySlot> SLOT addSlot(SLOT slot) {
        slots.add(slot);
        return slot;
    }

    public IInventorySlotHolder build() {
        List<IInventorySlot> list = List.copyOf(slots);
        return side -> TileComponentConfig.forSide(tile, TransmissionType.ITEM, side, list);
    }
}
