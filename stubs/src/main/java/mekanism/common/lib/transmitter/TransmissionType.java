// Stand-in for Mekanism: the kinds of things a side can be configured to move.
package mekanism.common.lib.transmitter;

public enum TransmissionType {
    ENERGY, FLUID, CHEMICAL, ITEM, HEAT
}
