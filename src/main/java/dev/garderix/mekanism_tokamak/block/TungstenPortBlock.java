/*
 * Defines a shell block whose state carries a MODE property, starting at FUEL, and which owns a
 * TungstenPortBlockEntity. On the server, the ticker passes every tick to
 * TungstenPortBlockEntity.serverTick. Empty-handed clicks go to the entity's onRightClick, or to
 * onSneakRightClick while the player sneaks. The mode lives only in the block state, so the entity
 * and the click handlers read and change it there.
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
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** Tokamak shell port. Its {@link #MODE} decides what it moves for the linked controller. */
public class TungstenPortBlock extends Block implements EntityBlock {

    /**
     * Any state read or set with this property must belong to this block, or setValue throws.
     */
    public static final EnumProperty<PortMode> MODE = EnumProperty.create("mode", PortMode.class);

    public TungstenPortBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New ports start in FUEL mode unless placement code picks another state.
        registerDefaultState(stateDefinition.any().setValue(MODE, PortMode.FUEL));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Block's constructor calls this while building the state definition, before
        // registerDefaultState above, so MODE must be added here for that call to work.
        builder.add(MODE);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The level calls this when the block is placed or loaded, so each port gets its own
        // entity.
        return new TungstenPortBlockEntity(pos, state);
    }

    /**
     * No ticker is attached on the client or for any other entity type. The cast in the lambda
     * relies on the type check against TUNGSTEN_PORT.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Transfers run on the server only.
        return !level.isClientSide && type == TokamakBlockEntities.TUNGSTEN_PORT.get()
                ? (l, p, s, port) -> TungstenPortBlockEntity.serverTick(l, p, s, (TungstenPortBlockEntity) port)
                : null;
    }

    /** Click shows the mode, sneak-click cycles it. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The client only reports success, which swings the hand; the real handling happens on the
        // server side of the same click.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        // Without a port entity at pos, PASS lets other interactions run.
        if (level.getBlockEntity(pos) instanceof TungstenPortBlockEntity port) {
            return player.isShiftKeyDown() ? port.onSneakRightClick(player) : port.onRightClick(player);
        }
        return InteractionResult.PASS;
    }
}
