// Stand-in for Minecraft: draws nothing but keeps the text it is asked to draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    /** One drawn line of text at its screen position (the pose's translation applied). */
    public record Text(String text, int x, int y, int color) {
    }

    /** One texture drawn, at its screen rectangle (the pose's translation applied). */
    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {
    }

    private final List<Text> texts = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    /** Stand-in: everything drawn so far. */
    public List<Text> texts() {
        return texts;
    }

    /** Stand-in: the strings drawn so far, in order. */
    public List<String> strings() {
        return texts.stream().map(Text::text).toList();
    }

    /** Stand-in: the textures drawn so far, in order. */
    public List<Blit> blits() {
        return blits;
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    /**
     * Clipping is not applied in this stub, unlike Minecraft, where later drawing outside the
     * rectangle is cut off.
     */
    public void enableScissor(int minX, int minY, int maxX, int maxY) {
    }

    public void disableScissor() {
    }

    private int record(Font font, String text, int x, int y, int color) {
        Vector3f at = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        texts.add(new Text(text, Math.round(at.x), Math.round(at.y), color));
        return x + font.width(text);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return record(font, text, x, y, color);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    /** The text's own colour, if it has one, replaces the given colour (alpha kept). */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return record(font, text.getString(), x, y, text.getColor() == null ? color : color & 0xFF000000 | text.getColor() & 0xFFFFFF);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        record(font, text, x - font.width(text) / 2, y, color);
    }

    /** Breaks the text at spaces (and explicit newlines) into lines no wider than width. */
    public void drawWordWrap(Font font, Component text, int x, int y, int width, int color) {
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                // A single word wider than width stays whole on its line here, whereas Minecraft's
                // line splitter breaks it.
                if (!line.isEmpty() && font.width(line + " " + word) > width) {
                    record(font, line.toString(), x, y, color);
                    y += font.lineHeight;
                    line.setLength(0);
                }
                line.append(line.isEmpty() ? "" : " ").append(word);
            }
            record(font, line.toString(), x, y, color);
            y += font.lineHeight;
        }
    }

    /**
     * Minecraft draws a boxed tooltip and moves it to stay on screen, while this stub only records
     * the text at the fixed offset.
     */
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        record(font, text.getString(), mouseX + 12, mouseY - 12, 0xFFFFFFFF);
    }

    /**
     * Only the hover name is kept in this stub, where Minecraft shows the item's full tooltip
     * lines.
     */
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        renderTooltip(font, stack.getHoverName(), mouseX, mouseY);
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void setColor(float red, float green, float blue, float alpha) {
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height);
    }

    private void blit(ResourceLocation texture, int x, int y, int width, int height) {
        Vector3f at = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        blits.add(new Blit(texture, Math.round(at.x), Math.round(at.y), width, height));
    }
}
