// Stand-in for Mekanism: energy units and their conversion to/from joules.
package mekanism.common.util;

public final class UnitDisplayUtils {

    private UnitDisplayUtils() {
    }

    public enum EnergyUnit {
        /** Forge Energy: 1 FE = 2.5 J. */
        FORGE_ENERGY(5, 2);

        private final long joulesNumerator;
        private final long joulesDenominator;

        EnergyUnit(long joulesNumerator, long joulesDenominator) {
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
