// Stand-in for Mekanism: machine helper maths.
package mekanism.common.util;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;

public final class MekanismUtils {

    private MekanismUtils() {
    }

    /** Process length with speed upgrades: a full set makes it a tenth; at least 1 tick. */
    public static int getTicks(TileEntityMekanism tile, int def) {
        double fraction = (double) tile.getUpgrades(Upgrade.SPEED) / Upgrade.SPEED.getMax();
        return Math.max(1, (int) Math.round(def * Math.pow(0.1, fraction)));
    }
}
