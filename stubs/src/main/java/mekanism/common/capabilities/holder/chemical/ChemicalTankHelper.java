// Stand-in for Mekanism: builder of a tile's chemical tank holder.
package mekanism.common.capabilities.holder.chemical;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.chemical.IChemicalTank;
import mekanism.common.tile.base.TileEntityMekanism;

public final class ChemicalTankHelper {

    private final List<IChemicalTank> tanks = new ArrayList<>();

    private ChemicalTankHelper() {
    }

    public static ChemicalTankHelper forSideWithConfig(TileEntityMekanism tile) {
        return new ChemicalTankHelper();
    }

    public <TANK extends IChemicalTank> TANK addTank(TANK tank) {
        tanks.add(tank);
        return tank;
    }

    public IChemicalTankHolder build() {
        List<IChemicalTank> list = List.copyOf(tanks);
        return side -> list;
    }
}
