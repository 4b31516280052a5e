/*
 * Builds the cleanroom controller window from values the menu syncs. The constructor sets the
 * 176x196 size and label positions before Mekanism calls addGuiElements. That method adds a text
 * screen whose lines come from screenLines, and a power bar. Each frame, renderBg draws the
 * cleanliness bar and drawForegroundText draws the labels on top of it.
 */
package dev.garderix.mekanism_tokamak.client.screen;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.cleanroom.CleanroomControllerBlockEntity;
import dev.garderix.mekanism_tokamak.cleanroom.CleanroomError;
import dev.garderix.mekanism_tokamak.menu.CleanroomMenu;

import java.util.ArrayList;
import java.util.List;

import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiInnerScreen;
import mekanism.client.gui.element.bar.GuiBar;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.render.IFancyFontRenderer;
import mekanism.common.util.UnitDisplayUtils;
import mekanism.common.util.text.EnergyDisplay;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

/**
 * 176x196 cleanroom screen. Shows formation state (with the dimensions once formed), vent count, energy use and
 * any error on the inner screen, an energy bar beside it, and the cleanliness value with its own bar below.
 */
public class CleanroomScreen extends GuiMekanism<CleanroomMenu> {

    private static final ResourceLocation CLEAN_BAR = MekanismTokamak.rl("textures/gui/t_bar_clean.png");
    /** Width of the cleanliness bar texture. */
    private static final int TEXTURE_WIDTH = 188;
    /**
     * The bar sits 8 px from each side, so renderBg gives it a width of 176 - 2 * 8 = 160 px.
     */
    private static final int BAR_X = 8;
    /**
     * The bar covers y 89 to 97, and its border covers y 88 to 98, so it sits between the
     * cleanliness label at y 79 and the inventory label at y 103.
     */
    private static final int BAR_Y = 89;
    private static final int BAR_HEIGHT = 8;

    public CleanroomScreen(CleanroomMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 196;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = 103;
        this.titleLabelY = 5;
        this.dynamicSlots = true;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();

        // This 144x58 screen fills the space left of the power bar at x 158 and has 1 px spacing
        // between lines.
        addRenderableWidget(new GuiInnerScreen(this, 8, 17, 144, 58, this::screenLines)
              .spacing(1));

        //energy bar fed from the menu's synced energy; its tooltip is anchored at the mouse position
        addRenderableWidget(new GuiVerticalPowerBar(this, new GuiBar.IBarInfoHandler() {
            @Override
            public Component getTooltip() {
                return EnergyDisplay.of(UnitDisplayUtils.EnergyUnit.FORGE_ENERGY.convertFrom(menu.energy()),
                      UnitDisplayUtils.EnergyUnit.FORGE_ENERGY.convertFrom(TokamakConfig.CLEANROOM_ENERGY_CAPACITY.get())).getTextComponent();
            }

            @Override
            public double getLevel() {
                // Casting before dividing keeps the division in floating point, so 500 of a 1000
                // capacity gives 0.5.
                return (double) menu.energy() / TokamakConfig.CLEANROOM_ENERGY_CAPACITY.get();
            }
        }, 158, 17, 58) {
            @Override
            protected ScreenRectangle getTooltipRectangle(int mouseX, int mouseY) {
                // A 1x1 rectangle at the cursor makes the tooltip follow the mouse instead of the
                // bar's bounds.
                return new ScreenRectangle(mouseX, mouseY, 1, 1);
            }
        });
    }

    private List<Component> screenLines() {
        List<Component> lines = new ArrayList<>();
        CleanroomError error = menu.error();
        // An ENERGY error still counts as formed, so the dimensions stay visible while the room
        // only lacks power.
        boolean formed = error == CleanroomError.NONE || error == CleanroomError.ENERGY;
        lines.add(formed
              ? Component.translatable("gui.mekanism_tokamak.cleanroom.formed").withColor(0xFF55FF55)
              : Component.translatable("gui.mekanism_tokamak.cleanroom.incomplete").withColor(0xFFFF5555));
        if (formed) {
            lines.add(Component.translatable("gui.mekanism_tokamak.cleanroom.size", menu.sizeX(), menu.sizeY(), menu.sizeZ()));
        }
        lines.add(Component.translatable("gui.mekanism_tokamak.cleanroom.vents", menu.vents(), menu.requiredVents()));
        // Usage is vents times the per-vent config cost, but only while the menu reports working,
        // and 0 otherwise. For example, 6 vents at 10 each show "60", and the comma format groups
        // thousands.
        lines.add(Component.translatable("gui.mekanism_tokamak.energy_use", String.format("%,d", menu.working()
              ? menu.vents() * TokamakConfig.CLEANROOM_ENERGY_PER_VENT.get() : 0)));
        // ENERGY is listed here in red even though the header above says formed.
        if (error != CleanroomError.NONE) {
            lines.add(Component.translatable(error.translationKey()).withColor(0xFFFF5555));
        }
        return lines;
    }

    /** Cleanliness as a fraction from 0 to 1. */
    private float fraction() {
        // The clamp keeps the bar inside 0 to 1 when cleanliness is negative or above
        // MAX_CLEANLINESS.
        return Mth.clamp(menu.cleanliness() / CleanroomControllerBlockEntity.MAX_CLEANLINESS, 0, 1);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        super.renderBg(guiGraphics, partialTicks, mouseX, mouseY);

        //dark border, then the filled part of the cleanliness bar
        int barWidth = imageWidth - BAR_X * 2;
        float fraction = fraction();
        // Rounding up means any positive cleanliness shows at least 1 px. At 0.5, 80 of the 160 px
        // are filled.
        int filled = Mth.ceil(barWidth * fraction);
        // The border is drawn first, so the filled part is painted over it. It reaches one pixel
        // past the bar on every side.
        guiGraphics.fill(leftPos + BAR_X - 1, topPos + BAR_Y - 1, leftPos + BAR_X + barWidth + 1,
              topPos + BAR_Y + BAR_HEIGHT + 1, 0xFF3C3C3C);
        if (filled > 0) {
            // The source width is the same fraction of the 188-wide texture, then squeezed into
            // the filled width. At 0.5, 94 texels go into 80 px, so the texture's gradient stays
            // tied to the fraction.
            guiGraphics.blit(CLEAN_BAR, leftPos + BAR_X, topPos + BAR_Y, filled, BAR_HEIGHT,
                  0, 0, Mth.ceil(TEXTURE_WIDTH * fraction), BAR_HEIGHT, TEXTURE_WIDTH, BAR_HEIGHT);
        }
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        renderInventoryText(guiGraphics);
        //cleanliness with one decimal, left-aligned above the bar
        drawScrollingString(guiGraphics, Component.translatable("gui.mekanism_tokamak.cleanroom.cleanliness", String.format("%.1f", menu.cleanliness())),
              0, 79, IFancyFontRenderer.TextAlignment.LEFT, titleTextColor(), 5, false);
        // This is called after the labels so the parent's foreground drawing still runs.
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }
}
