/*
 * Runs one cooling tower fan block whose state holds UP, ACTIVE and one FanPort value for each
 * horizontal face. Placement and neighbour updates keep UP matching whether the block directly
 * below is also this block. A plain click on the server shows the block entity's status; a
 * sneak-click on a horizontal face goes through cyclePort, which writes the next port value and
 * then invalidates the position's capabilities. configurable() gives Mekanism's configurator the
 * same show-or-cycle pair for a chosen face, and getTicker sends each side to the matching static
 * tick of CoolingFanBlockEntity.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;

import java.util.EnumMap;
import java.util.Map;

import mekanism.api.IConfigurable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Cooling tower fan. {@link #UP} works as on {@link CoolingBlock} (set while another fan sits
 * directly below), {@link #ACTIVE} while the tower condenses, and each horizontal face carries a
 * {@link FanPort} saying what that side accepts. Click shows the tower status, sneak-click cycles
 * the clicked face's port.
 */
public class CoolingFanBlock extends Block implements EntityBlock {

    public static final BooleanProperty UP = BooleanProperty.create("up");
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    /**
     * One port property per horizontal face; they are independent, so each side of the same fan
     * can accept something different.
     */
    public static final EnumProperty<FanPort> NORTH = EnumProperty.create("north", FanPort.class);
    public static final EnumProperty<FanPort> EAST = EnumProperty.create("east", FanPort.class);
    public static final EnumProperty<FanPort> SOUTH = EnumProperty.create("south", FanPort.class);
    public static final EnumProperty<FanPort> WEST = EnumProperty.create("west", FanPort.class);

    /** Faces that have a port; the top and bottom have none. */
    private static final Map<Direction, EnumProperty<FanPort>> PORTS = new EnumMap<>(Map.of(
            Direction.NORTH, NORTH, Direction.EAST, EAST, Direction.SOUTH, SOUTH, Direction.WEST, WEST));

    public CoolingFanBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A fresh fan starts unstacked, idle and with every face set to NONE, until placement
        // recomputes UP.
        registerDefaultState(stateDefinition.any().setValue(UP, false).setValue(ACTIVE, false)
                .setValue(NORTH, FanPort.NONE).setValue(EAST, FanPort.NONE)
                .setValue(SOUTH, FanPort.NONE).setValue(WEST, FanPort.NONE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All six properties have to be added here, because the constructor's setValue calls fail
        // for any property the state definition lacks.
        builder.add(UP, ACTIVE, NORTH, EAST, SOUTH, WEST);
    }

    /** The port property of a face, or null when that face (or the state) has none. */
    @Nullable
    public static EnumProperty<FanPort> portProperty(BlockState state, Direction side) {
        EnumProperty<FanPort> property = PORTS.get(side);
        // The hasProperty test lets callers pass any block's state: a state from another block, or
        // the UP and DOWN faces (absent from PORTS), both yield null.
        return property != null && state.hasProperty(property) ? property : null;
    }

    /** Mekanism configurator access to one face: click shows its port, sneak-click cycles it. */
    public static IConfigurable configurable(Level level, BlockPos pos, EnumProperty<FanPort> port) {
        // The handler keeps only level, pos and the property, and it reads the block state again
        // on every click, so it reports the current port rather than the one present when the
        // handler was made.
        return new IConfigurable() {
            @Override
            public InteractionResult onSneakRightClick(Player player) {
                return cyclePort(level, pos, port, player);
            }

            @Override
            public InteractionResult onRightClick(Player player) {
                BlockState state = level.getBlockState(pos);
                // If the block at pos has been replaced by one without this property, the click is
                // passed on unhandled.
                if (!state.hasProperty(port)) {
                    return InteractionResult.PASS;
                }
                // The true flag sends the text to the action bar instead of the chat.
                player.displayClientMessage(Component.translatable("message.mekanism_tokamak.fan_port",
                        portName(state.getValue(port))), true);
                return InteractionResult.SUCCESS;
            }
        };
    }

    /**
     * Shared by the sneak-click in useWithoutItem and the configurator. It writes the new state
     * first and then invalidates the capabilities, so the next lookup sees the new port value.
     */
    private static InteractionResult cyclePort(Level level, BlockPos pos, EnumProperty<FanPort> port, Player player) {
        BlockState state = level.getBlockState(pos);
        if (!state.hasProperty(port)) {
            return InteractionResult.PASS;
        }
        FanPort next = state.getValue(port).next();
        // UPDATE_ALL notifies the neighbours and sends the new state to clients, so the face's
        // look and its behaviour change together.
        level.setBlock(pos, state.setValue(port, next), Block.UPDATE_ALL);
        // the handlers this face exposes depend on its port
        level.invalidateCapabilities(pos);
        player.displayClientMessage(Component.translatable("message.mekanism_tokamak.fan_port_changed", portName(next)), true);
        return InteractionResult.SUCCESS;
    }

    private static Component portName(FanPort port) {
        // The translation key is the fixed prefix plus the port's serialized name, so each FanPort
        // value needs its own language entry.
        return Component.translatable("message.mekanism_tokamak.fan_port." + port.getSerializedName());
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A fan placed on top of another fan starts with UP set; on any other block it stays
        // false.
        return defaultBlockState().setValue(UP, context.getLevel().getBlockState(context.getClickedPos().below()).is(this));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change in the block below can change UP; updates from other sides return the
        // state unchanged, so the port values are never reset here.
        return direction == Direction.DOWN ? state.setValue(UP, neighborState.is(this)) : state;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The client just reports success; the server makes the changes, and setBlock carries them
        // to clients.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        // A hit on the top or bottom face has no port, so a sneak-click there falls through to the
        // status message below.
        EnumProperty<FanPort> port = portProperty(state, hitResult.getDirection());
        if (player.isShiftKeyDown() && port != null) {
            return cyclePort(level, pos, port, player);
        }
        if (level.getBlockEntity(pos) instanceof CoolingFanBlockEntity fan) {
            player.displayClientMessage(fan.status(), true);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CoolingFanBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the fan's own block entity type gets a ticker, so a mismatched type gets none.
        if (type != TokamakBlockEntities.COOLING_FAN.get()) {
            return null;
        }
        return level.isClientSide
                ? (l, p, s, be) -> CoolingFanBlockEntity.clientTick(l, p, s, (CoolingFanBlockEntity) be)
                : (l, p, s, be) -> CoolingFanBlockEntity.serverTick(l, p, s, (CoolingFanBlockEntity) be);
    }
}
