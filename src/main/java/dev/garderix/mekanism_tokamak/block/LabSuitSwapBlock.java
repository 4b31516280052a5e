/*
 * Handles a two-block suit swap doorway whose lower half owns a LabSuitSwapBlockEntity; the upper
 * half only forwards to it through swap(). Placement needs room above, and setPlacedBy adds the
 * upper half and records the placer as owner. Clicks with armor or with anything else call into
 * the block entity's equip or giveArmor for the owner only, and breaking either half drops the
 * stored armor and clears both halves. The block entity is ticked on the server only.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Two-high suit swap doorway. The lower half holds the {@link LabSuitSwapBlockEntity}; walking
 * through the frame swaps the owner's armor with the stored suit. Using it with armor stores the
 * piece, using it empty-handed gives the whole suit back to the owner.
 */
public class LabSuitSwapBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    /** Side posts of the frame; the walkway between them (3/16 to 13/16) stays open. */
    private static final VoxelShape POSTS_X = Shapes.or(Block.box(0, 0, 0, 3, 16, 16), Block.box(13, 0, 0, 16, 16, 16));
    /**
     * Posts along the z edges, used when the doorway faces east or west.
     */
    private static final VoxelShape POSTS_Z = Shapes.or(Block.box(0, 0, 0, 16, 16, 3), Block.box(0, 0, 13, 16, 16, 16));

    public LabSuitSwapBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is a north-facing lower half.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HALF);
    }

    /** Faces the placing player; needs a free spot above for the upper half. */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();
        // The upper half needs y + 1 below the exclusive build limit: with a limit of 320,
        // clicking at y = 319 is refused. The spot above must also be replaceable.
        if (pos.getY() >= level.getMaxBuildHeight() - 1 || !level.getBlockState(pos.above()).canBeReplaced(context)) {
            return null;
        }
        // Facing is the opposite of the placer's look, so the frame faces the player who placed
        // it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /** Places the upper half and claims the block for the placing player. */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The upper half copies FACING and only changes HALF.
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
        // The owner is set only when a player places the block; any other placer leaves it
        // unclaimed.
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof LabSuitSwapBlockEntity swap) {
            swap.setOwner(player.getUUID());
        }
    }

    @Nullable
    private static LabSuitSwapBlockEntity swap(Level level, BlockPos pos, BlockState state) {
        // An upper half resolves to the block below it, so both halves reach the same block
        // entity.
        BlockPos lower = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
        return level.getBlockEntity(lower) instanceof LabSuitSwapBlockEntity swap ? swap : null;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hitResult) {
        // Non-armor items are passed on, so useWithoutItem runs next and acts as an empty-hand
        // click.
        if (!LabSuitSwapBlockEntity.isArmor(stack)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        LabSuitSwapBlockEntity swap = swap(level, pos, state);
        // The click fails when the block entity is missing or the player is not the owner.
        if (swap == null || !swap.isOwner(player)) {
            return ItemInteractionResult.FAIL;
        }
        if (!level.isClientSide) {
            // The stack that equip returns replaces the held stack, and this happens only on the
            // server.
            player.setItemInHand(hand, swap.equip(stack, player));
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        LabSuitSwapBlockEntity swap = swap(level, pos, state);
        // The click passes when the block entity is missing or the player is not the owner, so
        // anyone else gets no response.
        if (swap == null || !swap.isOwner(player)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            // Only the server hands the suit back.
            swap.giveArmor(player);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Breaking either half drops the stored suit and removes the other half. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock())) {
            // Only the lower half has a block entity, so the stored armor is dropped once, from
            // that half.
            boolean lower = state.getValue(HALF) == DoubleBlockHalf.LOWER;
            if (lower && level.getBlockEntity(pos) instanceof LabSuitSwapBlockEntity swap) {
                swap.dropArmor();
            }
            // Removing the other half triggers its own onRemove; by then this half is gone, so the
            // is(this) check there stops the chain.
            BlockPos other = lower ? pos.above() : pos.below();
            if (level.getBlockState(other).is(this)) {
                level.removeBlock(other, false);
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A door facing north or south is walked through along z, so its posts stand on the x
        // edges, and the other way round for east or west.
        return state.getValue(FACING).getAxis() == Direction.Axis.Z ? POSTS_X : POSTS_Z;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The upper half gets no block entity; swap() always looks at the lower one.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? new LabSuitSwapBlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The swap logic runs on the server only, through the block entity's own serverTick.
        return !level.isClientSide && type == TokamakBlockEntities.LAB_SUIT_SWAP.get()
                ? (l, p, s, swap) -> ((LabSuitSwapBlockEntity) swap).serverTick()
                : null;
    }
}
