// Stand-in for Minecraft: bakes a model face into a quad holding its UVs and sprite.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class FaceBakery {
    public BakedQuad bakeQuad(Vector3f from, Vector3f to, BlockElementFace face, TextureAtlasSprite sprite,
            Direction facing, BlockModelRotation transform, @Nullable BlockElementRotation rotation, boolean shade) {
        return new BakedQuad(face.uv().uvs.clone(), sprite);
    }
}
