// Stand-in for Mekanism: text drawing helpers of Mekanism screens (alignment, title colour).
package mekanism.client.render;

public interface IFancyFontRenderer {

    enum TextAlignment {
        LEFT, CENTER, RIGHT
    }

    default int titleTextColor() {
        return 0xFF404040;
    }
}
