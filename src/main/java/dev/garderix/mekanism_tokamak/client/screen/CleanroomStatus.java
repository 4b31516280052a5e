package dev.garderix.mekanism_tokamak.client.screen;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.machine.TileEntityTokamakMachine;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Draws a machine's current cleanliness as a small right-aligned GUI readout: red when there is no cleanroom,
 * green at or above the required cleanliness, orange below it.
 */
public final class CleanroomStatus {

    private CleanroomStatus() {
    }

    public static void draw(GuiGraphics guiGraphics, Font font, TileEntityTokamakMachine tile, int rightX, int y) {
        float cleanliness = tile.getCleanliness();
        Component text;
        // Zero or less means no cleanroom, so a reading of exactly 0 also shows as missing.
        if (cleanliness <= 0) {
            text = Component.translatable("gui.mekanism_tokamak.cleanroom.missing").withColor(0xFFCC3333);
        } else {
            // The threshold is inclusive: exactly the required cleanliness is green.
            int color = cleanliness >= TokamakConfig.CLEANROOM_REQUIRED_CLEANLINESS.get() ? 0xFF2E8B57 : 0xFFCC8A00;
            text = Component.translatable("gui.mekanism_tokamak.cleanroom.cleanliness", String.format("%.1f", cleanliness)).withColor(color);
        }
        // The text's right edge sits at rightX whatever its length.
        guiGraphics.drawString(font, text, rightX - font.width(text), y, 0xFFFFFFFF, false);
    }
}
