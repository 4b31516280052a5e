package dev.garderix.mekanism_tokamak.client.screen;

import dev.garderix.mekanism_tokamak.machine.TileEntityChemicalProcessor;

import mekanism.client.gui.GuiConfigurableTile;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.gauge.GaugeInfo;
import mekanism.client.gui.element.gauge.GaugeType;
import mekanism.client.gui.element.gauge.GuiChemicalGauge;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.common.inventory.container.tile.MekanismTileContainer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

/**
 * Shared window of the chemical processors: a chemical gauge, an energy bar and a progress arrow, with the window
 * 16 px taller than the default layout and a cleanliness readout beside the inventory label.
 */
public class GuiChemicalProcessor<TILE extends TileEntityChemicalProcessor> extends GuiConfigurableTile<TILE, MekanismTileContainer<TILE>> {

    public static final int EXTRA_HEIGHT = 16;
    public static final int CONTENT_OFFSET = 6;

    public GuiChemicalProcessor(MekanismTileContainer<TILE> container, Inventory inv, Component title) {
        super(container, inv, title);
        // Window height and label position grow together so the label stays above the player
        // inventory.
        imageHeight += EXTRA_HEIGHT;
        inventoryLabelY += EXTRA_HEIGHT;
        dynamicSlots = true;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        addRenderableWidget(new GuiEnergyTab(this, tile.getEnergyContainer(), tile::getLastEnergyUsed));
        //the tank is read through a supplier so the gauge always shows the tile's current tank
        addRenderableWidget(new GuiChemicalGauge(() -> tile.chemicalTank, () -> tile.getChemicalTanks(null),
              GaugeType.STANDARD, this, 25, 19) {
            @Override
            protected GaugeInfo getGaugeColor() {
                //always the standard gauge colour
                return GaugeType.STANDARD.getGaugeInfo();
            }
        });
        // Power bar at x 164, one of default height.
        addRenderableWidget(new GuiVerticalPowerBar(this, tile.getEnergyContainer(), 164, 21));
        addRenderableWidget(new GuiProgress(tile::getScaledProgress, ProgressType.RIGHT, this, 79, 45));
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        renderInventoryText(guiGraphics);
        // The cleanliness readout shares the inventory label's row, right-aligned 8 px from the
        // window edge.
        CleanroomStatus.draw(guiGraphics, font, tile, imageWidth - 8, inventoryLabelY);
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }
}
