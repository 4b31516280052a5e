/*
 * Names fixed rectangles on the mod's UI sprite sheet and draws them. Each constant gives a
 * region's pixel origin and size, and draw copies that region onto the screen at one-to-one scale.
 */
package dev.garderix.mekanism_tokamak.client.screen;

import dev.garderix.mekanism_tokamak.MekanismTokamak;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** A region of {@code textures/ui.png}, a 256² sheet. */
public record GuideSprites(int u, int v, int width, int height) {

    public static final ResourceLocation TEXTURE = MekanismTokamak.rl("textures/ui.png");

    /**
     * Paired states sit in the same column of the sheet: PLUS, MINUS and CLOSE share u = 2, and
     * the two TOGGLE sprites share u = 18.
     */
    public static final GuideSprites PLUS = new GuideSprites(2, 2, 12, 13);
    public static final GuideSprites MINUS = new GuideSprites(2, 21, 12, 5);
    public static final GuideSprites CLOSE = new GuideSprites(2, 32, 12, 13);
    public static final GuideSprites TOGGLE_ON = new GuideSprites(18, 3, 18, 10);
    public static final GuideSprites TOGGLE_OFF = new GuideSprites(18, 19, 18, 10);
    public static final GuideSprites NEXT = new GuideSprites(41, 2, 8, 12);
    public static final GuideSprites PREVIOUS = new GuideSprites(41, 18, 8, 12);
    public static final GuideSprites UP = new GuideSprites(54, 1, 12, 13);
    public static final GuideSprites DOWN = new GuideSprites(54, 18, 12, 13);
    public static final GuideSprites PIP_OFF = new GuideSprites(40, 34, 10, 10);
    public static final GuideSprites PIP_ON = new GuideSprites(55, 34, 10, 10);
    public static final GuideSprites BUTTON = new GuideSprites(2, 51, 18, 19);
    public static final GuideSprites FRAME = new GuideSprites(23, 50, 20, 21);

    public void draw(GuiGraphics graphics, int x, int y) {
        // Passing the sheet size 256 makes u and v plain pixel offsets. The region is copied
        // without scaling because the drawn size equals the source size.
        graphics.blit(TEXTURE, x, y, u, v, width, height, 256, 256);
    }
}
