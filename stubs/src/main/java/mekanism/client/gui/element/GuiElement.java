// Stand-in for Mekanism: a widget placed relative to its screen's panel; shows its tooltip text while hovered.
package mekanism.client.gui.element;

import java.util.List;

import mekanism.client.gui.GuiMekanism;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;

public abstract class GuiElement extends net.minecraft.client.gui.components.AbstractWidget {

    @FunctionalInterface
    public interface IClickable {
        boolean onClick(GuiElement element, int mouseX, int mouseY);
    }

    protected final GuiMekanism<?> gui;

    protected GuiElement(GuiMekanism<?> gui, int x, int y, int width, int height) {
        super(gui.getGuiLeft() + x, gui.getGuiTop() + y, width, height, Component.empty());
        this.gui = gui;
    }

    /** Where the tooltip is anchored. */
    protected ScreenRectangle getTooltipRectangle(int mouseX, int mouseY) {
        return new ScreenRectangle(getX(), getY(), width, height);
    }

    /** Tooltip lines; none by default. */
    protected List<Component> getTooltipLines() {
        return List.of();
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        drawContents(guiGraphics);
        if (isHovered()) {
            ScreenRectangle anchor = getTooltipRectangle(mouseX, mouseY);
            List<Component> lines = getTooltipLines();
            for (int i = 0; i < lines.size(); i++) {
                guiGraphics.renderTooltip(gui.getFont(), lines.get(i), anchor.left(), anchor.top() + i * 10);
            }
        }
    }

    /** What the element draws (text only in the stand-in). */
    protected void drawContents(GuiGraphics guiGraphics) {
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
