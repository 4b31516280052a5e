/*
 * Represents the cleanroom controller as a block with a six-way FACING and an ACTIVE flag.
 * Placement points FACING back toward the placer. Use on the server opens the menu supplied by the
 * CleanroomControllerBlockEntity, and that block entity is ticked on the server only. The block
 * itself never writes ACTIVE; it only declares and defaults it.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.cleanroom.CleanroomControllerBlockEntity;
import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Cleanroom controller, part of the room's shell. {@link #FACING} points at the room, {@link #ACTIVE}
 * is set while the room is formed and powered.
 */
public class LabControllerBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    public LabControllerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new controller starts facing north and inactive until placement and the block entity
        // change it.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(ACTIVE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ACTIVE);
    }

    /** Faces the placing player: the room is taken to lie on the player's side of the wall. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The nearest looking direction includes up and down, so the controller can face
        // vertically: a player looking straight down places it facing UP.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The position written into the open-menu buffer is what the client receives to find this
        // block entity for its side of the menu.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof CleanroomControllerBlockEntity controller) {
            player.openMenu(controller, buf -> buf.writeBlockPos(pos));
        }
        // Both sides report success, and the menu is opened only on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CleanroomControllerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server gets a ticker, and only for the controller's own block entity type.
        return !level.isClientSide && type == TokamakBlockEntities.LAB_CONTROLLER.get()
                ? (l, p, s, be) -> CleanroomControllerBlockEntity.serverTick(l, p, s, (CleanroomControllerBlockEntity) be)
                : null;
    }
}
