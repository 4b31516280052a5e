// Stand-in for Mekanism: progress arrow shapes.
package mekanism.client.gui.element.progress;

public enum ProgressType {
    RIGHT(32, 8),
    SMALL_LEFT(28, 8);

    public final int width;
    public final int height;

    ProgressType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
