// Stand-in for Minecraft: a sprite's image and size.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.ResourceLocation;

public class SpriteContents {
    private final ResourceLocation name;
    private final NativeImage image;

    public SpriteContents(ResourceLocation name, NativeImage image) {
        this.name = name;
        this.image = image;
    }

    public ResourceLocation name() {
        return name;
    }

    /**
     * Full image width; Minecraft returns one animation frame's width.
     */
    public int width() {
        return image.getWidth();
    }

    public NativeImage getOriginalImage() {
        return image;
    }
}
