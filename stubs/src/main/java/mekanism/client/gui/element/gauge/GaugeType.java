// Stand-in for Mekanism: gauge sizes.
package mekanism.client.gui.element.gauge;

public enum GaugeType {
    STANDARD(18, 60),
    WIDE(66, 50);

    public final int width;
    public final int height;

    GaugeType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public GaugeInfo getGaugeInfo() {
        return GaugeInfo.STANDARD;
    }
}
