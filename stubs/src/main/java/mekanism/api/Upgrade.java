// Stand-in for Mekanism: machine upgrade kinds.
package mekanism.api;

public enum Upgrade {
    SPEED, ENERGY;

    /** Largest number of one upgrade a machine holds. */
    public int getMax() {
        return 8;
    }
}
