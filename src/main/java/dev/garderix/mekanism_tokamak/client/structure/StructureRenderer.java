package dev.garderix.mekanism_tokamak.client.structure;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Vec3i;

/** Draws structure blocks as a rotatable 3D model inside a GUI rectangle. */
public final class StructureRenderer {

    /** A block to draw and how far above its place it still hangs (0 once it has landed). */
    public record Visible(StructurePreview.PlacedBlock block, float drop) {
    }

    private StructureRenderer() {
    }

    /**
     * The structure is centred in the rectangle and scaled so its diagonal fits at zoom 1, then
     * turned by pitch (around X) and yaw (around Y). Nothing outside the rectangle is drawn.
     */
    public static void render(GuiGraphics graphics, Vec3i size, List<Visible> visible,
                              int x, int y, int width, int height, float yaw, float pitch, float zoom) {
        double diagonal = Math.sqrt(size.getX() * size.getX() + size.getY() * size.getY() + size.getZ() * size.getZ());
        if (visible.isEmpty() || diagonal == 0 || width <= 0 || height <= 0) {
            return;
        }
        float scale = (float) (Math.min(width, height) / diagonal) * zoom;

        graphics.enableScissor(x, y, x + width, y + height);
        PoseStack pose = graphics.pose();
        pose.pushPose();
        // In front of the screen background; GUI y grows downward, so the model's y is flipped.
        pose.translate(x + width / 2f, y + height / 2f, 400);
        pose.scale(scale, -scale, scale);
        pose.mulPose(Axis.XP.rotationDegrees(pitch));
        pose.mulPose(Axis.YP.rotationDegrees(yaw));
        pose.translate(-size.getX() / 2f, -size.getY() / 2f, -size.getZ() / 2f);

        MultiBufferSource.BufferSource buffers = graphics.bufferSource();
        for (Visible entry : visible) {
            StructurePreview.PlacedBlock block = entry.block();
            pose.pushPose();
            pose.translate(block.pos().getX(), block.pos().getY() + entry.drop(), block.pos().getZ());
            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(block.state(), pose, buffers,
                    LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            pose.popPose();
        }
        buffers.endBatch();
        pose.popPose();
        graphics.disableScissor();
    }
}
