// Stand-in for Minecraft: a texture on an atlas.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public record Material(ResourceLocation atlasLocation, ResourceLocation texture) {
    public TextureAtlasSprite sprite() {
        return TextureAtlasSprite.of(atlasLocation, texture);
    }
}
