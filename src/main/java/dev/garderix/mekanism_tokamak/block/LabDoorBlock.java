/*
 * Door block whose two-pixel-thick panel runs through the middle of the block, drawn only through
 * a block entity. LAB copies every copper setting except the door open and close sounds. The lower
 * half carries a LabDoorBlockEntity that ticks only on the client and animates the panel; the
 * upper half has none. When OPEN is set the collision box disappears but the outline stays, so an
 * open door can be walked through yet still targeted.
 */
package dev.garderix.mekanism_tokamak.block;

import com.mojang.serialization.MapCodec;

import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;
import dev.garderix.mekanism_tokamak.registry.TokamakSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Lab door: a thin, full-height panel in the middle of the block, rendered through its block
 * entity. Uses copper door behaviour with its own open/close sounds; the panel has no collision
 * while open.
 */
public class LabDoorBlock extends DoorBlock implements EntityBlock {

    /**
     * Codec returned by codec(); simpleCodec builds the block from its properties alone.
     */
    public static final MapCodec<LabDoorBlock> CODEC = simpleCodec(LabDoorBlock::new);

    /**
     * Only the door close and open events differ from copper. The other fields are read from
     * BlockSetType.COPPER in the constructor's order.
     */
    public static final BlockSetType LAB = new BlockSetType("mekanism_tokamak:lab",
            BlockSetType.COPPER.canOpenByHand(),
            BlockSetType.COPPER.canOpenByWindCharge(),
            BlockSetType.COPPER.canButtonBeActivatedByArrows(),
            BlockSetType.COPPER.pressurePlateSensitivity(),
            BlockSetType.COPPER.soundType(),
            TokamakSounds.LAB_DOOR_CLOSE_EVENT,
            TokamakSounds.LAB_DOOR_OPEN_EVENT,
            BlockSetType.COPPER.trapdoorClose(),
            BlockSetType.COPPER.trapdoorOpen(),
            BlockSetType.COPPER.pressurePlateClickOff(),
            BlockSetType.COPPER.pressurePlateClickOn(),
            BlockSetType.COPPER.buttonClickOff(),
            BlockSetType.COPPER.buttonClickOn()
    );

    // Panel spans x (along-x panel) or z (along-z panel) at depth 7..9, full height.
    private static final VoxelShape ALONG_X = Block.box(0, 0, 7, 16, 16, 9);
    /**
     * Two pixels thick across x, full width in z and full height.
     */
    private static final VoxelShape ALONG_Z = Block.box(7, 0, 0, 9, 16, 16);

    public LabDoorBlock(BlockBehaviour.Properties properties) {
        super(LAB, properties);
    }

    @Override
    public MapCodec<? extends DoorBlock> codec() {
        return CODEC;
    }

    /**
     * North- or south-facing doors have a Z-axis facing and get the panel spanning x; east and
     * west get ALONG_Z. The panel stays put whether open or closed, unlike vanilla door shapes.
     */
    public static VoxelShape panel(Direction facing) {
        return facing.getAxis() == Direction.Axis.Z ? ALONG_X : ALONG_Z;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return panel(state.getValue(FACING));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Open doors get an empty collision shape while keeping the outline from getShape.
        return state.getValue(OPEN) ? Shapes.empty() : panel(state.getValue(FACING));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the baked block model, so what is seen comes from the block
        // entity's renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // One door = two blocks; only the lower half gets the block entity and its animation.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? new LabDoorBlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the client gets a ticker, and only for the lab door type. The server returns null,
        // so the door's block entity never ticks there.
        return level.isClientSide && type == TokamakBlockEntities.LAB_DOOR.get()
                ? (l, p, s, door) -> LabDoorBlockEntity.clientTick(l, p, s, (LabDoorBlockEntity) door)
                : null;
    }
}
