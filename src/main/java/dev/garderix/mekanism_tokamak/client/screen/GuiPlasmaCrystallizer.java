/*
 * Client screen for the plasma crystallizer machine, built on Mekanism's configurable tile screen.
 * It adds an energy tab, a wide plasma gauge, a power bar and a progress arrow, and every widget
 * reads its value live from the tile. The foreground draws the title, the inventory label and the
 * cleanroom status readout, then the base text.
 */
package dev.garderix.mekanism_tokamak.client.screen;

import dev.garderix.mekanism_tokamak.machine.TileEntityPlasmaCrystallizer;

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

public class GuiPlasmaCrystallizer extends GuiConfigurableTile<TileEntityPlasmaCrystallizer, MekanismTileContainer<TileEntityPlasmaCrystallizer>> {

    public GuiPlasmaCrystallizer(MekanismTileContainer<TileEntityPlasmaCrystallizer> container, Inventory inv, Component title) {
        super(container, inv, title);
        dynamicSlots = true;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        addRenderableWidget(new GuiEnergyTab(this, tile.getEnergyContainer(), tile::getLastEnergyUsed));
        // The gauge shows the tile's plasma tank and is given the tile's full chemical tank list,
        // queried with a null side.
        addRenderableWidget(new GuiChemicalGauge(() -> tile.plasmaTank, () -> tile.getChemicalTanks(null),
                GaugeType.WIDE, this, 69, 18) {

            // Returns the WIDE gauge type's own info, so the gauge's colour is fixed and does not
            // come from the default lookup.
            @Override
            protected GaugeInfo getGaugeColor() { return GaugeType.WIDE.getGaugeInfo(); }
        });
        addRenderableWidget(new GuiVerticalPowerBar(this, tile.getEnergyContainer(), 164, 15));
        // The arrow fill is read from the tile's scaled progress on each draw.
        addRenderableWidget(new GuiProgress(tile::getScaledProgress, ProgressType.SMALL_LEFT, this, 38, 39));
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        renderInventoryText(guiGraphics);
        // The status is drawn with its x anchored 8 pixels in from the right edge, on the
        // inventory label's row. It is drawn before the base text is rendered.
        CleanroomStatus.draw(guiGraphics, font, tile, imageWidth - 8, inventoryLabelY);
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }
}
