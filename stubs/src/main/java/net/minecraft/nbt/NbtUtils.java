// Stand-in for Minecraft: reads a block state from its NBT form (Name + Properties).
package net.minecraft.nbt;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Builds a block state from Name and Properties; an unparsable property value is skipped silently,
 * where Minecraft logs a warning.
 */
public final class NbtUtils {
    public static BlockState readBlockState(HolderLookup<Block> blocks, CompoundTag tag) {
        Block block = blocks.get(ResourceLocation.parse(tag.getString("Name")));
        if (block == null) {
            return Blocks.AIR.defaultBlockState();
        }
        BlockState state = block.defaultBlockState();
        CompoundTag props = tag.getCompound("Properties");
        for (String name : props.getAllKeys()) {
            Property<?> property = block.getStateDefinition().getProperty(name);
            if (property != null) {
                state = with(state, property, props.getString(name));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }

    private NbtUtils() {
    }
}
