// Stand-in for Mekanism: builder of a tile's chemical tank holder, each face showing what its side config opens.
package mekanism.common.capabilities.holder.chemical;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.chemical.IChemicalTank;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentConfig;

public final class ChemicalTankHelper {

    private final List<IChemicalTank> tanks = new ArrayList<>();
    private final TileEntityMekanism tile;

    private ChemicalTankHelper(TileEntityMekanism tile) {
        this.tile = tile;
    }

    public static ChemicalTankHelper forSideWithConfig(TileEntityMekanism tile) {
        return new ChemicalTankHelper(tile);
    }

    public <TANK extends IChemicalTank> TANK addTank(TANK tank) {
        tanks.add(tank);
        return tank;
    }

    public IChemicalTankHolder build() {
        List<IChemicalTank> list = List.copyOf(tanks);
        return side -> TileComponentConfig.forSide(tile, TransmissionType.CHEMICAL, side, list);
    }
}
