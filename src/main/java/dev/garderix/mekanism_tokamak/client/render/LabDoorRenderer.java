package dev.garderix.mekanism_tokamak.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.block.LabBigDoorBlock;
import dev.garderix.mekanism_tokamak.block.LabDoorBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.phys.AABB;

/**
 * Renders the sliding door leaves. The small door is a single leaf pushed 15/16 of a block sideways as it opens,
 * the direction depending on the hinge side; the big door is two leaves sliding apart in opposite directions.
 */
public class LabDoorRenderer implements BlockEntityRenderer<LabDoorBlockEntity> {

    /** Door textures on the block atlas. */
    private static final ResourceLocation SMALL = MekanismTokamak.rl("block/cleanroom/lab_door");
    private static final ResourceLocation BIG = MekanismTokamak.rl("block/cleanroom/big_lab_door");
    /** Front and back planes of the leaf, 1/8 of a block thick around the block centre. */
    private static final float Z0 = 0.4375f;
    private static final float Z1 = 0.5625f;
    /** 1/16 of a block. */
    private static final float VISIBLE = 1f / 16f;

    public LabDoorRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void render(LabDoorBlockEntity door, float partialTicks, PoseStack poseStack, MultiBufferSource buffers,
          int light, int overlay) {
        BlockState state = door.getBlockState();
        Direction facing = state.getValue(HorizontalDirectionalBlock.FACING);
        float progress = door.getProgress(partialTicks);
        // Block-atlas sprites go into the translucent sheet, which culls back faces, so each
        // quad's winding decides from which side it is seen.
        VertexConsumer consumer = buffers.getBuffer(Sheets.translucentCullBlockSheet());
        poseStack.pushPose();
        // Rotation is done about the block centre (translate in, rotate, translate back), so the
        // leaves keep their place on the block for every facing.
        poseStack.translate(0.5, 0, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees(180 - facing.toYRot()));
        poseStack.translate(-0.5, 0, -0.5);
        PoseStack.Pose pose = poseStack.last();
        if (state.getBlock() instanceof LabBigDoorBlock) {
            // the two leaves slide apart along the rotated X axis; each one uses the left or right half of the texture
            TextureAtlasSprite sprite = sprite(BIG);
            float travel = (2 - 0.5625f) * progress; //1.4375 blocks when fully open
            // Closed, the left leaf spans x -1 to 0.5 and the right one 0.5 to 2, meeting at 0.5.
            // Fully open they reach -2.4375 to -0.9375 and 1.9375 to 3.4375.
            leaf(pose, consumer, sprite, -1 - travel, 0.5f - travel, 0, 0.5f, light, overlay);
            leaf(pose, consumer, sprite, 0.5f + travel, 2 + travel, 0.5f, 1, light, overlay);
        } else {
            // Left hinge slides toward negative x, right hinge toward positive. At progress 0.5
            // the leaf is shifted by 0.46875.
            float slide = 0.9375f * progress * (state.getValue(BlockStateProperties.DOOR_HINGE) == DoorHingeSide.LEFT ? -1 : 1);
            leaf(pose, consumer, sprite(SMALL), slide, 1 + slide, 0, 1, light, overlay);
        }
        poseStack.popPose();
    }

    /**
     * The sprite is looked up on the block atlas on every call.
     */
    private static TextureAtlasSprite sprite(ResourceLocation location) {
        return Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(location);
    }

    /** Draws a leaf slab spanning {@code x0} to {@code x1} and {@code u0} to {@code u1} of the slab texture. */
    private static void leaf(PoseStack.Pose pose, VertexConsumer consumer, TextureAtlasSprite sprite, float x0,
          float x1, float u0, float u1, int light, int overlay) {
        float y0 = 0, y1 = 2; //two blocks tall
        // The whole sprite height is stretched over the 2-block leaf.
        float fv0 = sprite.getV(0), fv1 = sprite.getV(1);
        //the edge faces only sample a tiny corner of the sprite
        float eu0 = sprite.getU(0), eu1 = sprite.getU(0.01f), ev0 = sprite.getV(0), ev1 = sprite.getV(0.01f);
        float du0 = sprite.getU(u0), du1 = sprite.getU(u1);
        // Vertex order is reversed from the back face so each face winds correctly for its own
        // normal. Both faces still map x0 to du0.
        quad(pose, consumer, x1, y1, Z0, x1, y0, Z0, x0, y0, Z0, x0, y1, Z0, du1, du0, fv0, fv1, 0, 0, -1, light, overlay);
        quad(pose, consumer, x0, y1, Z1, x0, y0, Z1, x1, y0, Z1, x1, y1, Z1, du0, du1, fv0, fv1, 0, 0, 1, light, overlay);
        quad(pose, consumer, x0, y1, Z0, x0, y0, Z0, x0, y0, Z1, x0, y1, Z1, eu0, eu1, ev0, ev1, -1, 0, 0, light, overlay);
        quad(pose, consumer, x1, y1, Z1, x1, y0, Z1, x1, y0, Z0, x1, y1, Z0, eu0, eu1, ev0, ev1, 1, 0, 0, light, overlay);
        quad(pose, consumer, x0, y1, Z0, x0, y1, Z1, x1, y1, Z1, x1, y1, Z0, eu0, eu1, ev0, ev1, 0, 1, 0, light, overlay);
        quad(pose, consumer, x0, y0, Z1, x0, y0, Z0, x1, y0, Z0, x1, y0, Z1, eu0, eu1, ev0, ev1, 0, -1, 0, light, overlay);
    }

    /**
     * Corners are given in order and get UVs (u0,v0), (u0,v1), (u1,v1), (u1,v0), so the first
     * corner takes the texture's top.
     */
    private static void quad(PoseStack.Pose pose, VertexConsumer consumer, float x0, float y0, float z0,
          float x1, float y1, float z1, float x2, float y2, float z2,
          float x3, float y3, float z3, float u0, float u1, float v0, float v1,
          float nx, float ny, float nz, int light, int overlay) {
        vertex(pose, consumer, x0, y0, z0, u0, v0, nx, ny, nz, light, overlay);
        vertex(pose, consumer, x1, y1, z1, u0, v1, nx, ny, nz, light, overlay);
        vertex(pose, consumer, x2, y2, z2, u1, v1, nx, ny, nz, light, overlay);
        vertex(pose, consumer, x3, y3, z3, u1, v0, nx, ny, nz, light, overlay);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer consumer, float x, float y, float z,
          float u, float v, float nx, float ny, float nz, int light, int overlay) {
        // White vertex colour leaves the texture as it is; the normal is turned by the same pose
        // as the position.
        consumer.addVertex(pose, x, y, z)
              .setColor(1, 1, 1, 1)
              .setUv(u, v)
              .setOverlay(overlay)
              .setLight(light)
              .setNormal(pose, nx, ny, nz);
    }

    @Override
    public AABB getRenderBoundingBox(LabDoorBlockEntity door) {
        // The open big-door leaves reach 2.9375 blocks from the block centre, inside the 3-block
        // margin whatever the facing.
        return new AABB(door.getBlockPos()).inflate(3);
    }
}
