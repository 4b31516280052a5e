// Stand-in for Minecraft: one baked face quad (its box, UVs, face and sprite); drawn by nothing.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

import org.joml.Vector3f;

public class BakedQuad {
    private final Vector3f from;
    private final Vector3f to;
    private final float[] uvs;
    private final int tintIndex;
    private final Direction direction;
    private final TextureAtlasSprite sprite;
    private final boolean shade;

    public BakedQuad(Vector3f from, Vector3f to, float[] uvs, int tintIndex, Direction direction,
            TextureAtlasSprite sprite, boolean shade) {
        this.from = from;
        this.to = to;
        this.uvs = uvs;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
    }

    /** Stand-in: the quad's box corners in model units (0..16). */
    public Vector3f from() {
        return from;
    }

    public Vector3f to() {
        return to;
    }

    /** Stand-in: the UVs on the sprite, {u0, v0, u1, v1} in 0..16. */
    public float[] uvs() {
        return uvs;
    }

    public Direction getDirection() {
        return direction;
    }

    public TextureAtlasSprite getSprite() {
        return sprite;
    }
}
