// Stand-in for Mekanism: a progress arrow; draws the done part of its texture, left to right.
package mekanism.client.gui.element.progress;

import java.util.Locale;
import java.util.function.DoubleSupplier;

import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiElement;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class GuiProgress extends GuiElement {

    private final DoubleSupplier progress;
    private final ResourceLocation texture;

    public GuiProgress(DoubleSupplier progress, ProgressType type, GuiMekanism<?> gui, int x, int y) {
        super(gui, x, y, type.width, type.height);
        this.progress = progress;
        this.texture = ResourceLocation.fromNamespaceAndPath("mekanism", "textures/gui/progress/" + type.name().toLowerCase(Locale.ROOT) + ".png");
    }

    @Override
    protected void drawContents(GuiGraphics guiGraphics) {
        int done = (int) (width * Math.max(0, Math.min(1, progress.getAsDouble())));
        if (done > 0) {
            guiGraphics.blit(texture, getX(), getY(), 0, 0, done, height, width, height);
        }
    }
}
