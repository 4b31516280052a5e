// Stand-in for Mekanism: auto-ejection of outputs; holds its setup (ejecting is off by default, so it moves nothing).
package mekanism.common.tile.component;

import java.util.List;

import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.base.TileEntityMekanism;

public class TileComponentEjector {

    private final TileEntityMekanism tile;
    private TileComponentConfig config;
    private List<TransmissionType> types = List.of();

    public TileComponentEjector(TileEntityMekanism tile) {
        this.tile = tile;
    }

    public TileComponentEjector setOutputData(TileComponentConfig config, TransmissionType... types) {
        this.config = config;
        this.types = List.of(types);
        return this;
    }
}
