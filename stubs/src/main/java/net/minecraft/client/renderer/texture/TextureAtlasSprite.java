// Stand-in for Minecraft: a texture on an atlas; the stand-in's sprite spans UV 0..1.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private static final Map<List<ResourceLocation>, TextureAtlasSprite> SPRITES = new HashMap<>();
    private final SpriteContents contents;

    public TextureAtlasSprite(SpriteContents contents) {
        this.contents = contents;
    }

    /** Stand-in: the sprite of assets/<ns>/textures/<path>.png on the classpath (blank 16x16 if absent). */
    public static TextureAtlasSprite of(ResourceLocation atlas, ResourceLocation texture) {
        return SPRITES.computeIfAbsent(List.of(atlas, texture), key -> {
            String path = "assets/" + texture.getNamespace() + "/textures/" + texture.getPath() + ".png";
            NativeImage image = null;
            try (InputStream in = TextureAtlasSprite.class.getClassLoader().getResourceAsStream(path)) {
                BufferedImage read = in == null ? null : ImageIO.read(in);
                if (read != null) {
                    image = new NativeImage(read);
                }
            } catch (Exception e) {
                throw new IllegalStateException("Bad texture " + path, e);
            }
            return new TextureAtlasSprite(new SpriteContents(texture, image != null ? image : new NativeImage(16, 16)));
        });
    }

    public SpriteContents contents() {
        return contents;
    }

    public float getU0() {
        return 0;
    }

    public float getU1() {
        return 1;
    }

    public float getV0() {
        return 0;
    }

    public float getV1() {
        return 1;
    }

    /**
     * With the fixed 0..1 bounds, getU and getV return their argument unchanged here (0.25 gives
     * 0.25), whereas Minecraft maps it into the sprite's rectangle on the atlas.
     */
    public float getU(float u) {
        return getU0() + (getU1() - getU0()) * u;
    }

    public float getV(float v) {
        return getV0() + (getV1() - getV0()) * v;
    }
}
