// Stand-in for Minecraft: a world kept in memory: block states by position (air elsewhere), block entities, entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.BlockCapability;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    private static final int MIN_Y = -64;
    /**
     * Every level here spans y -64 up to 320 exclusive; Minecraft takes the build range from the
     * level's dimension type.
     */
    private static final int MAX_Y = 320;
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /** Stand-in record of the sounds played here, newest last (at most 256 kept). */
    public final List<PlayedSound> sounds = new ArrayList<>();
    private long gameTime;
    @Nullable
    private Level mirror;
    @Nullable
    private DamageSources damageSources;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    // ---- blocks

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public boolean isLoaded(BlockPos pos) {
        // Always true here; Minecraft answers whether the chunk holding the position is loaded.
        return true;
    }

    public boolean isInWorldBounds(BlockPos pos) {
        // Only the height is checked here; Minecraft also rejects positions beyond its fixed
        // horizontal world limit.
        return pos.getY() >= MIN_Y && pos.getY() < MAX_Y;
    }

    public int getMaxBuildHeight() {
        return MAX_Y;
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    /**
     * Stores the state, lets the old block's onRemove and the new one's onPlace run, swaps the block entity, then
     * updates the neighbours (neighborChanged with UPDATE_NEIGHBORS, updateShape unless UPDATE_KNOWN_SHAPE).
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        pos = pos.immutable();
        if (!isInWorldBounds(pos)) {
            return false;
        }
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        boolean blockChanged = old.getBlock() != state.getBlock();
        if (!isClientSide) {
            old.onRemove(this, pos, state, false);
        }
        if (blockChanged && old.hasBlockEntity()) {
            removeBlockEntity(pos);
        }
        // When onRemove has put another block here, Minecraft's setBlock reports false and stops;
        // this one reports true.
        if (getBlockState(pos) != state) {
            return true; // onRemove changed it again
        }
        if (!isClientSide) {
            state.onPlace(this, pos, old, false);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock && getBlockState(pos) == state) {
            BlockEntity existing = blockEntities.get(pos);
            if (existing != null && existing.getType().isValid(state)) {
                existing.setBlockState(state);
            } else {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                if (created != null) {
                    setBlockEntity(created);
                }
            }
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) {
            sendBlockUpdated(pos, old, state, flags);
        }
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                getBlockState(n).handleNeighborChanged(this, n, state.getBlock(), pos, false);
            }
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                BlockState neighbour = getBlockState(n);
                BlockState updated = neighbour.updateShape(d.getOpposite(), getBlockState(pos), this, n, pos);
                if (updated != neighbour) {
                    setBlock(n, updated, flags & ~(Block.UPDATE_NEIGHBORS | 32), recursionLeft - 1);
                }
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always leaves air and ignores isMoving; Minecraft leaves the block's fluid (water for a
        // waterlogged block) and adds the moved-by-piston flag when isMoving is set.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Breaks the block (no drops in the stand-in); a player breaker gets playerWillDestroy first. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        // Minecraft's destroyBlock does not call playerWillDestroy, which its player
        // block-breaking code calls instead; it also plays the break effect and leaves the block's
        // fluid rather than air.
        if (breaker instanceof Player player) {
            state.getBlock().playerWillDestroy(this, pos, state, player);
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Stand-in helper: lets a (client) level receive this level's block changes and block entity update tags, as a
     * connected client would. Blocks already present are copied over.
     */
    public void mirrorTo(Level client) {
        mirror = client;
        blocks.forEach((pos, state) -> sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS));
    }

    /** Hands the change (and the block entity's update tag if it sends one) to the mirror level, if any. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (mirror == null) {
            return;
        }
        boolean fresh = mirror.getBlockEntity(pos) == null;
        mirror.setBlock(pos, newState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        BlockEntity be = getBlockEntity(pos);
        BlockEntity copy = mirror.getBlockEntity(pos);
        if (be != null && copy != null) {
            if (fresh) {
                copy.handleUpdateTag(be.getUpdateTag(registryAccess()), registryAccess());
            } else if (be.getUpdatePacket() != null) {
                copy.loadWithComponents(be.getUpdateTag(registryAccess()), registryAccess());
            }
        }
    }

    /**
     * An empty lookup here; Minecraft hands out the level's full registry access.
     */
    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }

    /**
     * Does nothing here; NeoForge's level notifies the capability caches listening at the
     * position.
     */
    public void invalidateCapabilities(BlockPos pos) {
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable BlockState state,
                                  @Nullable BlockEntity blockEntity, @Nullable C context) {
        return capability.getCapability(this, pos, state == null ? getBlockState(pos) : state,
                blockEntity == null ? getBlockEntity(pos) : blockEntity, context);
    }

    // ---- block entities

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.isRemoved() ? null : be;
    }

    /** Puts the block entity at its position (replacing and removing an old one), then calls onLoad. */
    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) {
            old.setRemoved();
        }
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) {
            be.setRemoved();
        }
    }

    // ---- entities

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : entities) {
            if (e.getId() == id && !e.isRemoved()) {
                return e;
            }
        }
        return null;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && predicate.test(e)) {
                found.add(e);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && predicate.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !p.isRemoved()) {
                players.add(p);
            }
        }
        return players;
    }

    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) {
            if (uuid.equals(p.getUUID())) {
                return p;
            }
        }
        return null;
    }

    /** The world-space collision shapes of the blocks the box touches. */
    public List<VoxelShape> getBlockCollisions(@Nullable Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // Ignores the entity, so every block gives its plain collision shape;
                    // Minecraft uses the entity's collision context, which changes shapes such as
                    // scaffolding, and also checks neighbouring cells for taller-than-full shapes
                    // like fences.
                    VoxelShape shape = getBlockState(pos).getCollisionShape(this, pos);
                    if (!shape.isEmpty()) {
                        shapes.add(shape.move(x, y, z));
                    }
                }
            }
        }
        return shapes;
    }

    // ---- ticking

    /** Stand-in level tick: advances game time, runs every block entity's ticker, then every entity's tick. */
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || blockEntities.get(be.getBlockPos()) != be) {
                continue;
            }
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) be.getType());
                if (ticker != null) {
                    ticker.tick(this, be.getBlockPos(), state, be);
                }
            }
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) {
                e.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    // ---- ray casts

    /** Walks the ray block by block and returns the first hit on a block collision shape. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        Vec3 d = to.subtract(from);
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int endX = (int) Math.floor(to.x), endY = (int) Math.floor(to.y), endZ = (int) Math.floor(to.z);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / d.x, tdy = sy == 0 ? Double.MAX_VALUE : sy / d.y,
                tdz = sz == 0 ? Double.MAX_VALUE : sz / d.z;
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1 - frac(from.x) : frac(from.x));
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1 - frac(from.y) : frac(from.y));
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1 - frac(from.z) : frac(from.z));
        // Stops after 4096 cells and reports a miss, so a longer ray can pass blocks that
        // Minecraft's clip would hit.
        for (int guard = 0; guard < 4096; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockHitResult hit = context.getBlockShape(getBlockState(pos), this, pos).clip(from, to, pos);
            if (hit != null) {
                return hit;
            }
            if (x == endX && y == endY && z == endZ) {
                break;
            }
            if (tx <= ty && tx <= tz) {
                if (tx > 1) break;
                x += sx;
                tx += tdx;
            } else if (ty <= tz) {
                if (ty > 1) break;
                y += sy;
                ty += tdy;
            } else {
                if (tz > 1) break;
                z += sz;
                tz += tdz;
            }
        }
        Vec3 back = from.subtract(to);
        return BlockHitResult.miss(to, nearest(back), BlockPos.containing(to));
    }

    private static double frac(double v) {
        return v - Math.floor(v);
    }

    private static Direction nearest(Vec3 v) {
        double ax = Math.abs(v.x), ay = Math.abs(v.y), az = Math.abs(v.z);
        if (ax >= ay && ax >= az) return v.x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return v.y > 0 ? Direction.UP : Direction.DOWN;
        return v.z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // ---- effects

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    /** Records the sound (the stand-in has no audio). */
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        if (sounds.size() >= 256) {
            sounds.remove(0);
        }
        sounds.add(new PlayedSound(sound, pitch));
    }

    /** Client levels hand particles to the particle engine; elsewhere particles are dropped. */
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources();
        }
        return damageSources;
    }

    public record PlayedSound(SoundEvent sound, float pitch) {
    }
}
