/*
 * Builds the assembler window on Mekanism's configurable-tile screen. The constructor makes the
 * window taller by TileEntityAssembler.GUI_OFFSET. addGuiElements adds an energy tab, a 72 px
 * vertical power bar and a rightward progress arrow, all reading the tile live. drawForegroundText
 * then draws the title, the inventory label and the cleanliness readout.
 */
package dev.garderix.mekanism_tokamak.client.screen;

import dev.garderix.mekanism_tokamak.machine.TileEntityAssembler;

import mekanism.client.gui.GuiConfigurableTile;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.common.inventory.container.tile.MekanismTileContainer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class GuiAssembler extends GuiConfigurableTile<TileEntityAssembler, MekanismTileContainer<TileEntityAssembler>> {

    /** Position of the progress arrow. */
    public static final int PROGRESS_X = 97;
    public static final int PROGRESS_Y = 49;

    public GuiAssembler(MekanismTileContainer<TileEntityAssembler> container, Inventory inv, Component title) {
        super(container, inv, title);
        //20 px taller than the default layout
        imageHeight += TileEntityAssembler.GUI_OFFSET;
        // The label moves by the same offset, so it stays the same distance from the bottom of the
        // taller window.
        inventoryLabelY += TileEntityAssembler.GUI_OFFSET;
        dynamicSlots = true;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        addRenderableWidget(new GuiEnergyTab(this, tile.getEnergyContainer(), tile::getLastEnergyUsed));
        addRenderableWidget(new GuiVerticalPowerBar(this, tile.getEnergyContainer(), 164, 17, 72));
        addRenderableWidget(new GuiProgress(tile::getScaledProgress, ProgressType.RIGHT, this, PROGRESS_X, PROGRESS_Y));
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        renderInventoryText(guiGraphics);
        // The readout is right-aligned 8 px from the window's right edge, on the same row as the
        // inventory label.
        CleanroomStatus.draw(guiGraphics, font, tile, imageWidth - 8, inventoryLabelY);
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }
}
