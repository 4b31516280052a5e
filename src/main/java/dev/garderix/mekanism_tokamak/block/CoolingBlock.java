package dev.garderix.mekanism_tokamak.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Cooling tower block. Has a single boolean {@link #UP} state that is set while an identical
 * cooling block sits directly below.
 */
public class CoolingBlock extends Block {

    /** Shared with {@link CoolingFanBlock#UP}; here true while the same block sits directly below. */
    public static final BooleanProperty UP = CoolingFanBlock.UP;

    /**
     * Defaults to false so a block placed without a matching block below starts without UP.
     */
    public CoolingBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(UP, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(UP);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Placement reads the block below directly, because updateShape only reacts to later
        // neighbour changes.
        return defaultBlockState().setValue(UP, context.getLevel().getBlockState(context.getClickedPos().below()).is(this));
    }

    /**
     * Neighbour changes on any other side leave UP untouched.
     */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only the neighbour below affects UP.
        return direction == Direction.DOWN ? state.setValue(UP, neighborState.is(this)) : state;
    }
}
