// Stand-in for Mekanism: builder of a tile's energy container holder, each face showing what its side config opens.
package mekanism.common.capabilities.holder.energy;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentConfig;

public final class EnergyContainerHelper {

    private final List<MachineEnergyContainer<?>> containers = new ArrayList<>();
    private final TileEntityMekanism tile;

    private EnergyContainerHelper(TileEntityMekanism tile) {
        this.tile = tile;
    }

    public static EnergyContainerHelper forSideWithConfig(TileEntityMekanism tile) {
        return new EnergyContainerHelper(tile);
    }

    public <CONTAINER extends MachineEnergyContainer<?>> CONTAINER addContainer(CONTAINER container) {
        containers.add(container);
        return container;
    }

    public IEnergyContainerHolder build() {
        List<MachineEnergyContainer<?>> list = List.copyOf(containers);
        return side -> TileComponentConfig.forSide(tile, TransmissionType.ENERGY, side, list);
    }
}
