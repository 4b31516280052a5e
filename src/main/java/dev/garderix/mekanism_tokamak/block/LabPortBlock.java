/*
 * Defines a cleanroom port as a block with no block entity, whose behaviour comes from its state
 * and a fixed LabPortType. FACING is set at placement to point toward the placer, and each use on
 * the server flips OUTPUT. After each flip the port invalidates the capabilities at its position
 * and reports the new direction in the action bar.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.cleanroom.LabPortType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A cleanroom wall port that hands one kind of capability through the wall along its
 * {@link #FACING} axis (see {@link dev.garderix.mekanism_tokamak.cleanroom.LabPortCapabilities}).
 * {@link #OUTPUT} sends contents out of the room instead of in; using the port switches it.
 */
public class LabPortBlock extends Block {

    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final BooleanProperty OUTPUT = BooleanProperty.create("output");

    /**
     * Fixed for each block instance and not part of the block state, so each port type is a
     * separate block.
     */
    private final LabPortType type;

    public LabPortBlock(LabPortType type, BlockBehaviour.Properties properties) {
        super(properties);
        this.type = type;
        // A new port starts as an input.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(OUTPUT, false));
    }

    public LabPortType getType() {
        return type;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, OUTPUT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Six-way: the port points back toward the placer and can face up or down.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server flips the state; the client reports success, and the change reaches it
        // through the block update.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        boolean output = !state.getValue(OUTPUT);
        level.setBlock(pos, state.setValue(OUTPUT, output), Block.UPDATE_ALL);
        // neighbours must ask again, since the accepting side flipped
        level.invalidateCapabilities(pos);
        // The message shows the new direction, not the old one.
        player.displayClientMessage(Component.translatable(output
                ? "message.mekanism_tokamak.lab_port.output" : "message.mekanism_tokamak.lab_port.input"), true);
        return InteractionResult.SUCCESS;
    }
}
