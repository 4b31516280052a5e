// Stand-in for Mekanism: the colouring of a gauge.
package mekanism.client.gui.element.gauge;

public enum GaugeInfo {
    STANDARD
}
