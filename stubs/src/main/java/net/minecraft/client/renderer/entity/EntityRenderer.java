// Stand-in for Minecraft: draws an entity; the stand-in draws nothing but keeps what it was asked to draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public class EntityRenderer<T extends Entity> {
    /** Stand-in: one entity asked to be drawn, with its yaw and a copy of the pose. */
    public record Drawn(Entity entity, float yaw, Matrix4f pose) {
    }

    /** Stand-in: the entities drawn so far (tests may clear it). */
    public static final List<Drawn> DRAWN = new ArrayList<>();

    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        DRAWN.add(new Drawn(entity, yaw, new Matrix4f(poseStack.last().pose())));
    }
}
