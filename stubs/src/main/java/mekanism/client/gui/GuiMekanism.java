// Stand-in for Mekanism: base of Mekanism screens; adds its elements on init and draws its texts.
package mekanism.client.gui;

import mekanism.client.render.IFancyFontRenderer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class GuiMekanism<CONTAINER extends AbstractContainerMenu> extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<CONTAINER>
        implements IFancyFontRenderer {

    /** Slots are laid out by the elements (kept for the callers; the stand-in draws no slots). */
    protected boolean dynamicSlots;

    protected GuiMekanism(CONTAINER container, Inventory inventory, Component title) {
        super(container, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        addGuiElements();
    }

    protected void addGuiElements() {
    }

    public Font getFont() {
        return font;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    /**
     * This stub draws nothing here, unlike Mekanism, which draws the panel background in this
     * method.
     */
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        drawForegroundText(guiGraphics, mouseX, mouseY);
    }

    protected void drawForegroundText(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    protected void renderTitleText(GuiGraphics guiGraphics) {
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, titleTextColor(), false);
    }

    protected void renderInventoryText(GuiGraphics guiGraphics) {
        guiGraphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, titleTextColor(), false);
    }

    /** Draws one line within the panel width, padded on the aligned side. */
    protected void drawScrollingString(GuiGraphics guiGraphics, Component text, int x, int y, TextAlignment alignment, int color,
                                       int padding, boolean shadow) {
        // This stub never clips or scrolls, so text wider than the space is drawn at full length,
        // unlike Mekanism, which scrolls text that does not fit; with CENTER a wide text's left
        // edge can fall left of x.
        int width = font.width(text);
        int left = switch (alignment) {
            case LEFT -> x + padding;
            case CENTER -> x + (imageWidth - width) / 2;
            case RIGHT -> x + imageWidth - padding - width;
        };
        guiGraphics.drawString(font, text, left, y, color, shadow);
    }
}
