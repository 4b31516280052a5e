/*
 * Provides a development block whose only state is STAGE, a number from 0 to 3. Using it on the
 * server advances STAGE by one and wraps back to 0, and the change reaches clients through the
 * block update. Every block gets a DevReactorParticleBlockEntity, but only the client ticks it, so
 * all of the stage-driven behaviour runs client-side.
 */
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
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Development block that shows the reactor's plasma effects at a fixed size. Using it steps
 * {@link #STAGE} 0 -> 1 -> 2 -> 3 -> 0; the block entity eases the effect toward the stage.
 */
public class DevReactorParticleBlock extends Block implements EntityBlock {

    /** 0 off, 1 breakdown glow, 2 heating, 3 full burn. */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 3);

    public DevReactorParticleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New blocks start at stage 0.
        registerDefaultState(stateDefinition.any().setValue(STAGE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide) {
            // The modulo wraps the last stage back to the first: stage 3 gives (3 + 1) % 4 = 0.
            // Only the server writes the state, and UPDATE_ALL sends it to clients, where the
            // ticking block entity reads it.
            level.setBlock(pos, state.setValue(STAGE, (state.getValue(STAGE) + 1) % 4), Block.UPDATE_ALL);
        }
        // Both sides report the click as handled, but only the client result produces the arm
        // swing.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DevReactorParticleBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Purely visual: only the client ticks.
        return level.isClientSide && type == TokamakBlockEntities.DEV_REACTOR_PARTICLE.get()
                ? (l, p, s, be) -> DevReactorParticleBlockEntity.clientTick(l, p, s, (DevReactorParticleBlockEntity) be)
                : null;
    }
}
