// Stand-in for Mekanism: the menu of a machine tile (its tracked values; item slots are not kept).
package mekanism.common.inventory.container.tile;

import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.entity.player.Inventory;

public class MekanismTileContainer<TILE extends TileEntityMekanism> extends MekanismContainer {

    protected final TILE tile;

    public MekanismTileContainer(ContainerTypeRegistryObject<?> type, int id, Inventory inventory, TILE tile) {
        super(type, id, inventory);
        this.tile = tile;
        tile.addContainerTrackers(this);
        addDataSlots(trackedData);
    }

    public TILE getTile() {
        return tile;
    }
}
