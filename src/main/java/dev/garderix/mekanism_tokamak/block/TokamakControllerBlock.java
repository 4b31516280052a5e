package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** The tokamak's controller: validates the frame, runs the reactor and opens its control menu. */
public class TokamakControllerBlock extends Block implements EntityBlock {

    public TokamakControllerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TokamakControllerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (type != TokamakBlockEntities.TOKAMAK_CONTROLLER.get()) {
            return null;
        }
        // The server runs the reactor; the client only animates the plasma and its sound.
        return level.isClientSide
                ? (l, p, s, be) -> TokamakControllerBlockEntity.clientTick(l, p, s, (TokamakControllerBlockEntity) be)
                : (l, p, s, be) -> TokamakControllerBlockEntity.serverTick(l, p, s, (TokamakControllerBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu buffer carries the position for the client-side menu constructor.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof TokamakControllerBlockEntity controller) {
            player.openMenu(controller, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a real removal unlinks the ports; a state change of this same block keeps them.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof TokamakControllerBlockEntity controller) {
            controller.unlinkPorts();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
