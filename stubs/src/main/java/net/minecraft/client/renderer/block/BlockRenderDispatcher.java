// Stand-in for Minecraft: draws block models; the stand-in draws nothing but keeps what it was asked to draw.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    /** Stand-in: one block asked to be drawn, with a copy of the pose it was drawn at. */
    public record Drawn(BlockState state, Matrix4f pose) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    /** Stand-in: the blocks drawn so far (tests may clear it). */
    public List<Drawn> drawn() {
        return drawn;
    }

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        drawn.add(new Drawn(state, new Matrix4f(poseStack.last().pose())));
    }
}
