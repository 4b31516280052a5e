// Stand-in for Mekanism: a fill bar; holds its info handler (drawing is plain), tooltip from the handler.
package mekanism.client.gui.element.bar;

import java.util.List;

import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiElement;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public abstract class GuiBar<INFO extends GuiBar.IBarInfoHandler> extends GuiElement {

    public interface IBarInfoHandler {
        @Nullable
        default Component getTooltip() {
            return null;
        }

        /** Fill from 0 to 1. */
        double getLevel();
    }

    protected final INFO handler;

    protected GuiBar(GuiMekanism<?> gui, INFO handler, int x, int y, int width, int height) {
        super(gui, x, y, width, height);
        this.handler = handler;
    }

    @Override
    protected List<Component> getTooltipLines() {
        Component tooltip = handler.getTooltip();
        return tooltip == null ? List.of() : List.of(tooltip);
    }
}
