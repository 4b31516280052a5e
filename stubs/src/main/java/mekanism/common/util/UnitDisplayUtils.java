// Stand-in for Mekanism: energy units and their conversion to/from joules.
package mekanism.common.util;

public final class UnitDisplayUtils {

    private UnitDisplayUtils() {
    }

    public enum EnergyUnit {
        JOULES("J", 1, 1),
        /** Forge Energy: 1 FE = 2.5 J. */
        FORGE_ENERGY("FE", 5, 2);

        private final String symbol;
        private final long joulesNumerator;
        private final long joulesDenominator;

        EnergyUnit(String symbol, long joulesNumerator, long joulesDenominator) {
            this.symbol = symbol;
            this.joulesNumerator = joulesNumerator;
            this.joulesDenominator = joulesDenominator;
        }

        /** This unit's amount in joules (rounded down). */
        public long convertFrom(long amount) {
            return amount * joulesNumerator / joulesDenominator;
        }

        /** Joules in this unit (rounded down). */
        public long convertTo(long joules) {
            return joules * joulesDenominator / joulesNumerator;
        }
    }
}
