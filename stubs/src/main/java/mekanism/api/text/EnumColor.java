// Stand-in for Mekanism: named text colours.
package mekanism.api.text;

public enum EnumColor {
    DARK_GREEN(0x00AA00),
    DARK_RED(0xAA0000);

    private final int rgb;

    EnumColor(int rgb) {
        this.rgb = rgb;
    }

    public int getRgb() {
        return rgb;
    }
}
