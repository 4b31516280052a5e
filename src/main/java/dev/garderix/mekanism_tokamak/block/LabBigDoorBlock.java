/*
 * Builds a six-block door from identical block states that differ only in PART and HALF. masterPos
 * turns any part's position back into the lower middle one, and parts lists all six positions from
 * there, so every whole-door action starts from the clicked part and recomputes the rest.
 * Placement first checks that all six spots are free, and setPlacedBy then fills in the five
 * non-master parts. Use flips OPEN on every part, and removing one part removes the others. Only
 * the master gets a block entity and a client ticker.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;
import dev.garderix.mekanism_tokamak.registry.TokamakSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Big lab door: 3 blocks wide and 2 high. The lower middle part is the master that holds the
 * {@link LabDoorBlockEntity} and renders both sliding leaves; the other five parts only give the
 * doorway its shape. Every part opens, closes and breaks together.
 */
public class LabBigDoorBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;
    /**
     * PART gives a part's column and HALF gives its row; together they locate any of the six parts
     * relative to the master.
     */
    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);

    /** Column of a part, seen from the front: LEFT lies one block counter-clockwise of MIDDLE. */
    public enum Part implements StringRepresentable {
        LEFT(-1), MIDDLE(0), RIGHT(1);

        /**
         * How many blocks the column lies from the master along FACING's clockwise direction; a
         * negative value steps the other way.
         */
        private final int offset;

        Part(int offset) {
            this.offset = offset;
        }

        @Override
        public String getSerializedName() {
            // The lowercase names "left", "middle" and "right" are the values this property takes
            // in saved and blockstate data.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public LabBigDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state describes the master; the other parts are derived from it in
        // setPlacedBy.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(OPEN, false)
                .setValue(HALF, DoubleBlockHalf.LOWER).setValue(PART, Part.MIDDLE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, OPEN, HALF, PART);
    }

    /** The lower middle part, which holds the block entity. */
    public static boolean isMaster(BlockState state) {
        return state.getValue(PART) == Part.MIDDLE && state.getValue(HALF) == DoubleBlockHalf.LOWER;
    }

    private static BlockPos masterPos(BlockPos pos, BlockState state) {
        // An upper part sits directly above its lower counterpart, so the lower row is found
        // first.
        BlockPos lower = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
        // Stepping by the negated offset undoes the column shift. For example, when facing NORTH
        // the clockwise direction is EAST, so a RIGHT part at x = 5 has its master at x = 4.
        return lower.relative(state.getValue(FACING).getClockWise(), -state.getValue(PART).offset);
    }

    /** All six positions of the door whose master is at {@code master}, lower row first. */
    private static List<BlockPos> parts(BlockPos master, Direction facing) {
        // The order is the lower row LEFT, MIDDLE, RIGHT, then the upper row in the same order.
        List<BlockPos> parts = new ArrayList<>();
        for (int up = 0; up < 2; up++) {
            for (Part part : Part.values()) {
                // For example, a master at (0, 64, 0) facing NORTH gives x = -1, 0, 1 at y = 64,
                // then the same three columns at y = 65.
                parts.add(master.above(up).relative(facing.getClockWise(), part.offset));
            }
        }
        return parts;
    }

    /** The clicked position becomes the master; placement fails unless all six spots are free. */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        Direction facing = context.getHorizontalDirection();
        for (BlockPos pos : parts(context.getClickedPos(), facing)) {
            // The build height limit is exclusive, so a part landing on or above it cancels
            // placement, as does any spot, the clicked one included, holding a block that cannot
            // be replaced.
            if (pos.getY() >= level.getMaxBuildHeight() || !level.getBlockState(pos).canBeReplaced(context)) {
                return null;
            }
        }
        // The door takes the placer's own horizontal look direction, unlike the blocks that face
        // back toward the player.
        return defaultBlockState().setValue(FACING, facing);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        Direction facing = state.getValue(FACING);
        for (int up = 0; up < 2; up++) {
            for (Part part : Part.values()) {
                // The master already stands at pos, placed before this call, so only the other
                // five positions are filled.
                if (up == 0 && part == Part.MIDDLE) {
                    continue;
                }
                // Each extra part copies the master's state, which keeps FACING and OPEN shared,
                // and then sets its own column and row. The positions match parts(), so masterPos
                // later maps each of them back to pos.
                level.setBlock(pos.above(up).relative(facing.getClockWise(), part.offset), state
                        .setValue(PART, part)
                        .setValue(HALF, up == 0 ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
            }
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The new value is the opposite of the clicked part's OPEN, and it is written to every
        // part, so parts that had drifted apart end up the same again.
        boolean open = !state.getValue(OPEN);
        for (BlockPos part : parts(masterPos(pos, state), state.getValue(FACING))) {
            BlockState partState = level.getBlockState(part);
            // Positions that no longer hold this door are left alone.
            if (partState.is(this)) {
                level.setBlock(part, partState.setValue(OPEN, open), Block.UPDATE_ALL);
            }
        }
        // The sound runs on both sides without a side check, and passing the player keeps the
        // server from sending it back to the player who clicked. The pitch falls between 0.9 and
        // 1.0.
        level.playSound(player, pos, open ? TokamakSounds.LAB_DOOR_OPEN_EVENT : TokamakSounds.LAB_DOOR_CLOSE_EVENT,
                SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.1F + 0.9F);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Breaking any part removes the rest of the door. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The OPEN toggle above goes through setBlock with the same block, so without this check
        // every open or close would tear the door down.
        if (!state.is(newState.getBlock())) {
            for (BlockPos part : parts(masterPos(pos, state), state.getValue(FACING))) {
                // Each removeBlock calls that part's onRemove, which walks the same list again;
                // the is(this) check keeps those nested calls from touching positions that are
                // already cleared.
                if (!part.equals(pos) && level.getBlockState(part).is(this)) {
                    level.removeBlock(part, false);
                }
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The outline is the same panel whether the door is open or closed.
        return LabDoorBlock.panel(state.getValue(FACING));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Open parts have no collision, so entities pass through while the outline can still be
        // targeted.
        return state.getValue(OPEN) ? Shapes.empty() : LabDoorBlock.panel(state.getValue(FACING));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // The master's block entity draws the whole door.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The other five parts get no block entity, so anything that needs door data has to go
        // through the master.
        return isMaster(state) ? new LabDoorBlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is client-only.
        return level.isClientSide && type == TokamakBlockEntities.LAB_DOOR.get()
                ? (l, p, s, door) -> LabDoorBlockEntity.clientTick(l, p, s, (LabDoorBlockEntity) door)
                : null;
    }
}
