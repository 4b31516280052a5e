// Stand-in for Mekanism: builder of a tile's energy container holder.
package mekanism.common.capabilities.holder.energy;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.tile.base.TileEntityMekanism;

public final class EnergyContainerHelper {

    private final List<MachineEnergyContainer<?>> containers = new ArrayList<>();

    private EnergyContainerHelper() {
    }

    public static EnergyContainerHelper forSideWithConfig(TileEntityMekanism tile) {
        return new EnergyContainerHelper();
    }

    public <CONTAINER extends MachineEnergyContainer<?>> CONTAINER addContainer(CONTAINER container) {
        containers.add(container);
        return container;
    }

    public IEnergyContainerHolder build() {
        List<MachineEnergyContainer<?>> list = List.copyOf(containers);
        return side -> list;
    }
}
