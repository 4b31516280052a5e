// Stand-in for Mekanism: a progress arrow (not drawn); holds its progress source.
package mekanism.client.gui.element.progress;

import java.util.function.DoubleSupplier;

import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiElement;

public class GuiProgress extends GuiElement {

    private final DoubleSupplier progress;

    public GuiProgress(DoubleSupplier progress, ProgressType type, GuiMekanism<?> gui, int x, int y) {
        super(gui, x, y, type.width, type.height);
        this.progress = progress;
    }
}
