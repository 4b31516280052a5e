// Stand-in for Minecraft: a texture image in memory, read from a PNG.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;

public class NativeImage {
    private final BufferedImage image;

    public NativeImage(int width, int height) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    public NativeImage(BufferedImage image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    /** The pixel as ABGR: red in the low byte. */
    public int getPixelRGBA(int x, int y) {
        int argb = image.getRGB(x, y);
        return (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
    }
}
