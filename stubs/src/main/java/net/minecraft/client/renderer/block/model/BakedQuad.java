// Stand-in for Minecraft: one baked face quad (its UVs and sprite); drawn by nothing.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BakedQuad {
    private final float[] uvs;
    private final TextureAtlasSprite sprite;

    public BakedQuad(float[] uvs, TextureAtlasSprite sprite) {
        this.uvs = uvs;
        this.sprite = sprite;
    }

    /** Stand-in: the UVs on the sprite, {u0, v0, u1, v1} in 0..16. */
    public float[] uvs() {
        return uvs;
    }

    public TextureAtlasSprite getSprite() {
        return sprite;
    }
}
