// Stand-in for Mekanism: an item's radiation shielding (0..1).
package mekanism.common.capabilities.radiation.item;

public final class RadiationShieldingHandler {

    private final double shielding;

    private RadiationShieldingHandler(double shielding) {
        this.shielding = shielding;
    }

    public static RadiationShieldingHandler create(double shielding) {
        return new RadiationShieldingHandler(shielding);
    }

    public double getRadiationShielding() {
        return shielding;
    }
}
