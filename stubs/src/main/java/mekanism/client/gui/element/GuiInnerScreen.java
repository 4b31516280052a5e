// Stand-in for Mekanism: the dark text panel of a screen; draws the lines its supplier gives.
package mekanism.client.gui.element;

import java.util.List;
import java.util.function.Supplier;

import mekanism.client.gui.GuiMekanism;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class GuiInnerScreen extends GuiElement {

    private final Supplier<List<Component>> renderStrings;
    private int spacing;

    public GuiInnerScreen(GuiMekanism<?> gui, int x, int y, int width, int height, Supplier<List<Component>> renderStrings) {
        super(gui, x, y, width, height);
        this.renderStrings = renderStrings;
    }

    public GuiInnerScreen spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    @Override
    protected void drawContents(GuiGraphics guiGraphics) {
        int y = getY() + 4;
        for (Component line : renderStrings.get()) {
            guiGraphics.drawString(gui.getFont(), line, getX() + 4, y, 0xFF3CFE9A, false);
            y += 8 + spacing;
        }
    }
}
