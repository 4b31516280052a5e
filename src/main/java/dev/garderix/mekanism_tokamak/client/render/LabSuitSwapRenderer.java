package dev.garderix.mekanism_tokamak.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.garderix.mekanism_tokamak.block.LabSuitSwapBlockEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.AABB;

/**
 * Renders the suit stored in a swap block on an invisible armor stand mannequin, so only the four armor pieces
 * are drawn, facing the same way as the block.
 */
public class LabSuitSwapRenderer implements BlockEntityRenderer<LabSuitSwapBlockEntity> {

    /** Shrinks the mannequin so the suit roughly fits the block footprint. */
    private static final float SCALE = 0.85f;
    private static final EquipmentSlot[] ARMOR = new EquipmentSlot[]{EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
    private final EntityRenderDispatcher dispatcher;
    /**
     * One mannequin per block entity, reused between frames. WeakHashMap drops entries together with the block
     * entities.
     */
    private final Map<LabSuitSwapBlockEntity, ArmorStand> mannequins = new WeakHashMap<>();

    public LabSuitSwapRenderer(BlockEntityRendererProvider.Context ctx) {
        this.dispatcher = ctx.getEntityRenderer();
    }

    @Override
    public void render(LabSuitSwapBlockEntity swap, float partialTicks, PoseStack poseStack, MultiBufferSource buffers,
          int light, int overlay) {
        // Nothing is drawn for an empty swap block, and without a level no mannequin can be made.
        if (swap.isEmpty() || swap.getLevel() == null) {
            return;
        }
        // Invisibility is set only when the stand is created; afterwards the same stand is reused.
        ArmorStand mannequin = mannequins.computeIfAbsent(swap, s -> {
            ArmorStand stand = new ArmorStand(EntityType.ARMOR_STAND, s.getLevel());
            //hide the stand itself so only the worn armor shows
            stand.setInvisible(true);
            return stand;
        });
        float yaw = swap.getBlockState().getValue(HorizontalDirectionalBlock.FACING).toYRot();
        //current and previous rotations are set alike so nothing is interpolated
        mannequin.setYRot(yaw);
        mannequin.yRotO = yaw;
        mannequin.yBodyRotO = yaw;
        mannequin.yBodyRot = yaw;
        mannequin.yHeadRotO = yaw;
        mannequin.yHeadRot = yaw;
        // All four slots are rewritten on every frame, so a change to the stored suit shows on the
        // next frame.
        for (EquipmentSlot slot : ARMOR) {
            mannequin.setItemSlot(slot, swap.getArmor(slot));
        }
        poseStack.pushPose();
        // Translating before scaling keeps the mannequin centred on the block with its feet on the
        // block floor.
        poseStack.translate(0.5, 0, 0.5);
        poseStack.scale(SCALE, SCALE, SCALE);
        // The block's yaw is passed as the entity yaw, matching the rotations set above.
        dispatcher.getRenderer(mannequin)
              .render(mannequin, yaw, partialTicks, poseStack, buffers, light);
        poseStack.popPose();
    }

    @Override
    public AABB getRenderBoundingBox(LabSuitSwapBlockEntity swap) {
        //the mannequin reaches into the layer above the block
        return new AABB(swap.getBlockPos()).expandTowards(0, 1, 0);
    }
}
