// Stand-in for NeoForge: a block capability keeping the providers RegisterCapabilitiesEvent gave it.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private static final List<BlockCapability<?, ?>> ALL = new ArrayList<>();
    private final ResourceLocation name;
    final Map<Block, List<IBlockCapabilityProvider<T, C>>> blockProviders = new HashMap<>();
    final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> blockEntityProviders = new HashMap<>();

    private BlockCapability(ResourceLocation name) {
        this.name = name;
        ALL.add(this);
    }

    /**
     * Each call makes and lists a new capability and ignores both classes; NeoForge returns the
     * capability already created for the same name and classes.
     */
    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return new BlockCapability<>(name);
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return new BlockCapability<>(name);
    }

    public ResourceLocation name() {
        return name;
    }

    /** Every block capability created so far (for the loader's listing). */
    public static List<BlockCapability<?, ?>> getAll() {
        return ALL;
    }

    /** What was registered, as "block <id>" / "block_entity <id>" lines (for the loader's listing). */
    public List<String> registrations() {
        List<String> lines = new ArrayList<>();
        blockProviders.forEach((block, list) -> list.forEach(p -> lines.add("block " + BuiltInRegistries.BLOCK.getKey(block))));
        blockEntityProviders.forEach((type, list) -> list.forEach(p -> lines.add("block_entity " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type))));
        lines.sort(null);
        return lines;
    }

    /** Stand-in helper: the first non-null answer of the block providers, then the block entity providers. */
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        // A null state skips the block providers and a null block entity the others, while
        // NeoForge fetches whichever is missing from the level.
        if (state != null) {
            for (IBlockCapabilityProvider<T, C> provider : blockProviders.getOrDefault(state.getBlock(), List.of())) {
                T result = provider.getCapability(level, pos, state, blockEntity, context);
                if (result != null) {
                    return result;
                }
            }
        }
        if (blockEntity != null) {
            for (ICapabilityProvider<BlockEntity, C, T> provider : blockEntityProviders.getOrDefault(blockEntity.getType(), List.of())) {
                T result = provider.getCapability(blockEntity, context);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
