/*
 * A cleanroom controller rescans its room every 20 ticks. scan finds the largest box of free space
 * reachable along the axes from the block in front of the controller, checks its size and that
 * every block of the one-block layer around it carries the CLEANROOM tag, counts vents there and
 * classifies open doors as leaks or airlocks. countContaminants and updateCleanliness then move
 * cleanliness toward a target set by volume, vents, living entities and door penalties. Every
 * tick, energy is drawn per vent, and whether the draw succeeded decides isWorking and the ACTIVE
 * block state. Server-side instances register in a static weak set so that cleanlinessAt and
 * isInsideRoom can find the room around any position.
 */
package dev.garderix.mekanism_tokamak.cleanroom;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.block.LabBigDoorBlock;
import dev.garderix.mekanism_tokamak.block.LabControllerBlock;
import dev.garderix.mekanism_tokamak.menu.CleanroomMenu;
import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.util.EnergyBuffer;
import dev.garderix.mekanism_tokamak.util.PackedData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Heart of a cleanroom. It scans for the enclosing shell of {@link #CLEANROOM} blocks around itself, draws
 * power for its vents and recalculates the room's cleanliness. Other block entities can query the
 * cleanliness of a position through {@link #cleanlinessAt(Level, BlockPos)}.
 */
public class CleanroomControllerBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Marks shell blocks; scan uses it both to stop its walks and to validate the walls.
     */
    public static final TagKey<Block> CLEANROOM = TagKey.create(Registries.BLOCK, MekanismTokamak.rl("cleanroom"));
    /**
     * A player counts as clean only when all four ARMOR slots hold items with this tag.
     */
    public static final TagKey<Item> SUIT = TagKey.create(Registries.ITEM, MekanismTokamak.rl("cleanroom_suit"));

    /** Cleanliness is a percentage: 100 is a perfectly clean room. */
    public static final float MAX_CLEANLINESS = 100;

    /** Every live server-side controller, so block entities can look up the room they stand in. */
    private static final Set<CleanroomControllerBlockEntity> LOADED = Collections.newSetFromMap(new WeakHashMap<>());

    private static final EquipmentSlot[] ARMOR = {
          EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /**
     * The config values are read once, when the block entity is constructed.
     */
    private final EnergyBuffer energy = new EnergyBuffer(
          TokamakConfig.CLEANROOM_ENERGY_CAPACITY.get(),
          TokamakConfig.CLEANROOM_MAX_ENERGY_INPUT.get(),
          0, this::setChanged
    );

    /**
     * NO_ROOM keeps the room unformed until the first scan, which runs on the very first tick
     * because ticks starts at 0.
     */
    private CleanroomError error = CleanroomError.NO_ROOM;

    /**
     * min and max are the inclusive interior corners. They are non-null only after a scan that
     * ended in NONE or ENERGY, and they are not saved.
     */
    @Nullable
    private BlockPos min;
    @Nullable
    private BlockPos max;
    /**
     * Lab vents in the shell, recounted by each scan.
     */
    private int vents;
    /** Cleanliness lost to the room's open doors. */
    private float doorPenalty;

    /** Contaminants currently inside, refreshed with the rest of the scan. */
    private int contaminants;
    /**
     * Whether this tick's energy draw succeeded. It is saved because scan consults it.
     */
    private boolean powered;

    /** Current cleanliness, clamped to [0, MAX_CLEANLINESS]. */
    private float cleanliness;
    /**
     * Not saved, so a loaded controller scans on its first tick.
     */
    private int ticks;

    public CleanroomControllerBlockEntity(BlockPos pos, BlockState state) {
        super(TokamakBlockEntities.LAB_CONTROLLER.get(), pos, state);
    }

    /**
     * @return the cleanliness at the given position on a 0..{@link #MAX_CLEANLINESS} scale, 0 if its room is not
     *       working, or -1 if the position is not inside any cleanroom.
     */
    public static float cleanlinessAt(Level level, BlockPos pos) {
        // Interior bounds are only set while formed, so a position inside an unpowered room
        // returns 0 rather than -1. On a client level nothing is registered and the result is -1.
        for (CleanroomControllerBlockEntity controller : LOADED) {
            if (controller.level == level && !controller.isRemoved() && controller.contains(pos)) {
                return controller.isWorking() ? controller.cleanliness : 0;
            }
        }
        return -1;
    }

    /**
     * Unlike cleanlinessAt, this is also true while the room is formed but unpowered.
     */
    public static boolean isInsideRoom(Level level, BlockPos pos) {
        for (CleanroomControllerBlockEntity controller : LOADED) {
            if (controller.level == level && !controller.isRemoved() && controller.contains(pos)) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(BlockPos pos) {
        // Bounds are inclusive and cover the interior only; shell blocks are outside.
        return min != null && max != null
            && pos.getX() >= min.getX() && pos.getY() >= min.getY() && pos.getZ() >= min.getZ()
            && pos.getX() <= max.getX() && pos.getY() <= max.getY() && pos.getZ() <= max.getZ();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only server instances are registered, so lookups never return client copies.
        if (level != null && !level.isClientSide) {
            LOADED.add(this);
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        LOADED.remove(this);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CleanroomControllerBlockEntity controller) {
        controller.tick(state);
    }

    private void tick(BlockState state) {
        // The scan must come first because counting and cleanliness read the bounds and vent count
        // it just set.
        if (ticks++ % 20 == 0) {
            scan(state.getValue(LabControllerBlock.FACING));
            countContaminants();
            updateCleanliness();
        }
        boolean formed = isFormed();
        // Costs vents times the per-vent amount each tick; for example, 4 vents at 10 each draw
        // 40. An unformed room draws nothing and is unpowered.
        powered = formed && energy.consume(vents * TokamakConfig.CLEANROOM_ENERGY_PER_VENT.get());
        boolean active = isWorking();
        // The block state is written only when ACTIVE actually differs, so steady ticks cause no
        // block updates.
        if (state.getValue(LabControllerBlock.ACTIVE) != active) {
            level.setBlock(worldPosition, state.setValue(LabControllerBlock.ACTIVE, active), Block.UPDATE_ALL);
        }
    }

    public boolean isFormed() {
        // A merely underpowered cleanroom keeps its shape, it only stops cleaning.
        return error == CleanroomError.NONE || error == CleanroomError.ENERGY;
    }

    public boolean isWorking() {
        return isFormed() && powered;
    }

    private void updateCleanliness() {
        if (!isFormed()) {
            cleanliness = 0;
            return;
        }
        // Contaminants and open doors lower the target below maxCleanliness, and the result never
        // drops below 0.
        float target = Math.max(0, maxCleanliness()
              - contaminants * TokamakConfig.CLEANROOM_CONTAMINANT_PENALTY.getFloat()
              - doorPenalty);
        // A room without power only gets dirtier.
        float change;
        if (!powered) {
            // ENERGY still counts as formed, so the bounds stay valid while the room slowly gets
            // dirtier.
            error = CleanroomError.ENERGY;
            change = -TokamakConfig.CLEANROOM_DIRTY_RATE.getFloat();
        } else if (cleanliness > target) {
            // Steps are limited per scan, not per tick. Example: at 90 with target 80 and dirty
            // rate 2 the result is 88; at 50 with target 80 and clean rate 5 it is 55.
            change = Math.max(-TokamakConfig.CLEANROOM_DIRTY_RATE.getFloat(), target - cleanliness);
        } else {
            change = Math.min(TokamakConfig.CLEANROOM_CLEAN_RATE.getFloat(), target - cleanliness);
        }
        cleanliness = Mth.clamp(cleanliness + change, 0, MAX_CLEANLINESS);
        setChanged();
    }

    private void countContaminants() {
        contaminants = 0;
        if (min == null || max == null) {
            return;
        }
        // The box spans the full interior blocks from min to max.
        AABB box = AABB.encapsulatingFullBlocks(min, max);
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, box)) {
            // Every non-player living entity counts. Players count unless they are spectators or
            // fully suited.
            if (entity instanceof Player player && (player.isSpectator() || isSuited(player))) {
                continue;
            }
            contaminants++;
        }
    }

    private static boolean isSuited(Player player) {
        for (EquipmentSlot slot : ARMOR) {
            if (!player.getItemBySlot(slot).is(SUIT)) {
                return false;
            }
        }
        return true;
    }

    /** The best cleanliness this room can ever reach, given its volume and ventilation. */
    public float maxCleanliness() {
        // Zero volume means there is no room, and this check comes before any division.
        if (volume() == 0) {
            return 0;
        }
        float dirt = TokamakConfig.CLEANROOM_DIRT_PER_BLOCK.getFloat() * volume();
        // Example: volume 125 at 0.4 dirt per block gives dirt 50; 5 of 10 required vents give
        // ratio 0.5, so the result is 100 - 25 = 75. With enough vents the ratio is 0 and 100 is
        // reachable.
        float ratio = Math.max(0, 1 - (float) vents / requiredVents());
        return Mth.clamp(MAX_CLEANLINESS - dirt * ratio, 0, MAX_CLEANLINESS);
    }

    /** Vents needed to let the room reach {@link #MAX_CLEANLINESS}. */
    public int requiredVents() {
        if (min == null || max == null) {
            return 1;
        }
        // The value is at least 1, so the division in maxCleanliness is never by zero. Example:
        // factor 0.5 with exponent 0.5 at volume 100 gives 0.5 × 10 = 5.
        return Math.max(1, Math.round(TokamakConfig.CLEANROOM_VENT_FACTOR.getFloat()
              * (float) Math.pow(volume(), TokamakConfig.CLEANROOM_VENT_EXPONENT.get())));
    }

    public int volume() {
        // Volume uses the inclusive sizes; min x 3 to max x 7 is 5 blocks wide.
        return min == null || max == null ? 0 : sizeX() * sizeY() * sizeZ();
    }

    public int sizeX() {
        return min == null || max == null ? 0 : max.getX() - min.getX() + 1;
    }

    public int sizeY() {
        return min == null || max == null ? 0 : max.getY() - min.getY() + 1;
    }

    public int sizeZ() {
        return min == null || max == null ? 0 : max.getZ() - min.getZ() + 1;
    }

    /** Walks out from the controller to find the room's bounds and check that it is a valid shell. */
    private void scan(Direction side) {
        // Clearing the bounds first means every early return below leaves the room unformed.
        min = null;
        max = null;
        vents = 0;
        doorPenalty = 0;

        BlockPos start = worldPosition.relative(side);
        if (isShell(start)) {
            error = CleanroomError.NO_ROOM;
            return;
        }

        // Measure how far the free space extends in each direction.
        int[] reach = new int[6];
        for (Direction direction : Direction.values()) {
            int distance = 0;
            BlockPos cursor = start;
            // Each walk follows a single line through start until the next block is a shell block.
            // Hitting MAX_SIZE steps also stops walks into unbounded open space.
            while (!isShell(cursor.relative(direction))) {
                cursor = cursor.relative(direction);
                distance++;
                if (distance >= TokamakConfig.CLEANROOM_MAX_SIZE.get()) {
                    error = CleanroomError.TOO_BIG;
                    return;
                }
            }
            reach[direction.ordinal()] = distance;
        }

        BlockPos low = start.offset(
              -reach[Direction.WEST.ordinal()],
              -reach[Direction.DOWN.ordinal()],
              -reach[Direction.NORTH.ordinal()]
        );
        BlockPos high = start.offset(
              reach[Direction.EAST.ordinal()],
              reach[Direction.UP.ordinal()],
              reach[Direction.SOUTH.ordinal()]
        );

        // Each reach stays below MAX_SIZE, but their sum can still exceed it: with a limit of 16,
        // a west reach of 10 and an east reach of 10 give sx 21.
        int sx = high.getX() - low.getX() + 1;
        int sy = high.getY() - low.getY() + 1;
        int sz = high.getZ() - low.getZ() + 1;
        if (sx > TokamakConfig.CLEANROOM_MAX_SIZE.get() || sy > TokamakConfig.CLEANROOM_MAX_SIZE.get()
            || sz > TokamakConfig.CLEANROOM_MAX_SIZE.get()) {
            error = CleanroomError.TOO_BIG;
            return;
        }
        if (sx < TokamakConfig.CLEANROOM_MIN_SIZE.get() || sy < TokamakConfig.CLEANROOM_MIN_SIZE.get()
            || sz < TokamakConfig.CLEANROOM_MIN_SIZE.get()) {
            error = CleanroomError.TOO_SMALL;
            return;
        }

        // Every block just outside the interior must be a shell block.
        List<BlockPos> openDoors = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The loop runs over the box grown by one block on every side and skips interior cells, so
        // edges and corners of the shell are checked but the interior is not.
        for (int x = low.getX() - 1; x <= high.getX() + 1; x++) {
            for (int y = low.getY() - 1; y <= high.getY() + 1; y++) {
                for (int z = low.getZ() - 1; z <= high.getZ() + 1; z++) {
                    boolean shell = x < low.getX() || x > high.getX()
                          || y < low.getY() || y > high.getY()
                          || z < low.getZ() || z > high.getZ();
                    if (!shell) {
                        continue;
                    }
                    cursor.set(x, y, z);
                    BlockState state = level.getBlockState(cursor);
                    if (!state.is(CLEANROOM)) {
                        error = CleanroomError.WALLS;
                        return;
                    }
                    // Vents and doors must also carry the CLEANROOM tag, since the tag check comes
                    // first.
                    if (state.is(TokamakBlocks.LAB_VENT.get())) {
                        vents++;
                    } else if (isOpenDoor(state)) {
                        openDoors.add(cursor.immutable());
                    }
                }
            }
        }

        // The bounds are set before the door loop because leaks relies on inShellBox, which reads
        // them.
        min = low;
        max = high;

        // An open door leading into a large open space costs the full penalty; one that only opens into a
        // small enclosed space counts as an airlock.
        for (BlockPos door : openDoors) {
            doorPenalty += leaks(door)
                  ? TokamakConfig.CLEANROOM_OPEN_DOOR_PENALTY.getFloat()
                  : TokamakConfig.CLEANROOM_AIRLOCK_PENALTY.getFloat();
        }

        // A room with no vents is discarded entirely, bounds included.
        if (vents == 0) {
            error = CleanroomError.VENTS;
            min = null;
            max = null;
            return;
        }
        // This uses the previous tick's powered flag. The room is marked ENERGY only if that draw
        // failed and the stored energy is below one tick's cost.
        error = !powered && energy.getEnergyStored() < vents * TokamakConfig.CLEANROOM_ENERGY_PER_VENT.get()
              ? CleanroomError.ENERGY : CleanroomError.NONE;
    }

    /**
     * @return whether the open space reachable through the given door, outside the room and its shell, is
     *       larger than an airlock may be.
     */
    private boolean leaks(BlockPos door) {
        BlockState state = level.getBlockState(door);
        Direction facing = state.getValue(HorizontalDirectionalBlock.FACING);
        Deque<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();

        // Start just in front of and behind each column of the doorway: one column for a lab door,
        // three for a big door.
        int halfWidth = state.is(TokamakBlocks.LAB_BIG_DOOR.get()) ? 1 : 0;
        for (int offset = -halfWidth; offset <= halfWidth; offset++) {
            BlockPos column = door.relative(facing.getClockWise(), offset);
            for (BlockPos start : List.of(column.relative(facing), column.relative(facing.getOpposite()))) {
                // Seeds inside the room or shell box are dropped, so the search only explores the
                // outside side of the doorway.
                if (!inShellBox(start) && visited.add(start)) {
                    queue.add(start);
                }
            }
        }

        // Too much open space means the door does not lead into an airlock.
        int limit = TokamakConfig.CLEANROOM_AIRLOCK_MAX_VOLUME.get();
        int count = 0;
        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            // Sealing cells are neither counted nor expanded.
            if (seals(pos)) {
                continue;
            }
            // Only open cells count. Example: with a limit of 27, a closed 3×3×3 pocket fits
            // exactly, while a 28th open cell makes the door leak.
            if (++count > limit) {
                return true;
            }
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                if (!inShellBox(next) && level.isInWorldBounds(next) && visited.add(next)) {
                    queue.add(next);
                }
            }
        }
        return false;
    }

    /** Whether the position lies inside the room or its shell. */
    private boolean inShellBox(BlockPos pos) {
        // Requires min and max to be set; it is only reached from leaks after scan assigns them.
        return pos.getX() >= min.getX() - 1 && pos.getY() >= min.getY() - 1 && pos.getZ() >= min.getZ() - 1
              && pos.getX() <= max.getX() + 1 && pos.getY() <= max.getY() + 1 && pos.getZ() <= max.getZ() + 1;
    }

    /** Closed lab doors and blocks with a full collision shape stop the flow. */
    private boolean seals(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Lab doors seal by their OPEN state alone, whatever their collision shape.
        if (state.is(TokamakBlocks.LAB_DOOR.get()) || state.is(TokamakBlocks.LAB_BIG_DOOR.get())) {
            return !state.getValue(BlockStateProperties.OPEN);
        }
        return state.isCollisionShapeFullBlock(level, pos);
    }

    private static boolean isOpenDoor(BlockState state) {
        if (state.is(TokamakBlocks.LAB_DOOR.get())) {
            // Only the lower half matches, so each two-block lab door is counted once.
            return state.getValue(DoorBlock.OPEN) && state.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER;
        }
        // A big door counts only at the block LabBigDoorBlock.isMaster accepts, again giving one
        // entry per door.
        return state.is(TokamakBlocks.LAB_BIG_DOOR.get())
              && state.getValue(LabBigDoorBlock.OPEN)
              && LabBigDoorBlock.isMaster(state);
    }

    private boolean isShell(BlockPos pos) {
        return level.getBlockState(pos).is(CLEANROOM);
    }

    public EnergyBuffer getEnergy() {
        return energy;
    }

    public PackedData createMenuData() {
        // Cleanliness is sent as tenths in an int, so 87.34 becomes 873. The error is sent as its
        // ordinal, so whoever decodes it relies on the enum order.
        return new PackedData(
              energy::getEnergyStored,
              () -> Math.round(cleanliness * 10),
              () -> error.ordinal(),
              () -> vents,
              this::requiredVents,
              this::sizeX,
              this::sizeY,
              this::sizeZ,
              () -> isWorking() ? 1 : 0
        );
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.mekanism_tokamak.lab_controller");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new CleanroomMenu(containerId, inventory, this, createMenuData());
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Bounds, vents and error are not saved; the first scan after load rebuilds them.
        super.saveAdditional(tag, registries);
        tag.put("energy", energy.serializeNBT(registries));
        tag.putFloat("cleanliness", cleanliness);
        tag.putBoolean("powered", powered);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("energy")) {
            energy.deserializeNBT(registries, tag.get("energy"));
        }
        // A missing key reads as 0, which gives a fully dirty room.
        cleanliness = tag.getFloat("cleanliness");
        // The first scan after load runs before that tick's draw, so it needs the saved state.
        powered = tag.getBoolean("powered");
    }
}
