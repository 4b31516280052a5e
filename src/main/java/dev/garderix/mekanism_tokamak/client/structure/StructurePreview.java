package dev.garderix.mekanism_tokamak.client.structure;

import dev.garderix.mekanism_tokamak.reactor.TokamakTier;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A parsed structure NBT: its dimensions, the placed blocks with their exact local states (rotations
 * included), and those blocks grouped into horizontal layers for slicing the preview, bottom up.
 * Parsed once per structure and cached.
 */
public final class StructurePreview {

    /**
     * Entries are never evicted, and a structure that failed to load stays cached as the empty
     * preview.
     */
    private static final Map<ResourceLocation, StructurePreview> CACHE = new HashMap<>();

    /** One block of the structure: a local position and the exact (rotated) state to place there. */
    public record PlacedBlock(BlockPos pos, BlockState state) {
    }

    private final Vec3i size;
    private final List<PlacedBlock> blocks;
    private final List<List<PlacedBlock>> layers;

    /**
     * Layers cover y from 0 to size.y - 1, each sorted by z then x. Empty levels are skipped, so a
     * layer's index need not equal its y. Blocks with y outside that range stay in blocks but
     * appear in no layer.
     */
    private StructurePreview(Vec3i size, List<PlacedBlock> blocks) {
        this.size = size;
        this.blocks = blocks;
        this.layers = new ArrayList<>();
        for (int y = 0; y < size.getY(); y++) {
            int y0 = y;
            List<PlacedBlock> layer = blocks.stream()
                  .filter(b -> b.pos().getY() == y0)
                  .sorted(Comparator.<PlacedBlock>comparingInt(b -> b.pos().getZ()).thenComparingInt(b -> b.pos().getX()))
                  .toList();
            if (!layer.isEmpty()) {
                layers.add(layer);
            }
        }
    }

    /** A tier's structure preview, cached. */
    public static StructurePreview get(TokamakTier tier) {
        return get(tier.structure());
    }

    /** Any structure NBT preview, cached. */
    public static StructurePreview get(ResourceLocation structure) {
        return CACHE.computeIfAbsent(structure, StructurePreview::load);
    }

    private static StructurePreview load(ResourceLocation structure) {
        // For example, "ns:foo" is read from "/data/ns/structure/foo.nbt" on the classpath.
        String path = "/data/" + structure.getNamespace() + "/structure/" + structure.getPath() + ".nbt";
        try (InputStream in = StructurePreview.class.getResourceAsStream(path)) {
            // A missing file gives a zero-size preview with no blocks and no layers.
            if (in == null) {
                return new StructurePreview(Vec3i.ZERO, List.of());
            }
            // No size cap is applied while reading.
            CompoundTag tag = NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap());
            ListTag sizeTag = tag.getList("size", Tag.TAG_INT);
            Vec3i size = new Vec3i(sizeTag.getInt(0), sizeTag.getInt(1), sizeTag.getInt(2));

            // Palette order is kept because each block's "state" field is an index into this list.
            List<BlockState> palette = new ArrayList<>();
            for (Tag t : tag.getList("palette", Tag.TAG_COMPOUND)) {
                palette.add(NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), (CompoundTag) t));
            }
            List<PlacedBlock> blocks = new ArrayList<>();
            for (Tag t : tag.getList("blocks", Tag.TAG_COMPOUND)) {
                CompoundTag block = (CompoundTag) t;
                BlockState state = palette.get(block.getInt("state"));
                // Air entries are dropped, so they are neither rendered nor counted as materials.
                if (state.isAir()) {
                    continue;
                }
                ListTag pos = block.getList("pos", Tag.TAG_INT);
                blocks.add(new PlacedBlock(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), state));
            }
            return new StructurePreview(size, blocks);
        } catch (IOException e) {
            return new StructurePreview(Vec3i.ZERO, List.of());
        }
    }

    public Vec3i size() {
        return size;
    }

    public List<PlacedBlock> blocks() {
        return blocks;
    }

    /** Blocks grouped by horizontal layer, bottom up, for the preview slice. */
    public List<List<PlacedBlock>> layers() {
        return layers;
    }

    /** The blocks needed to build the placed blocks: a stack per block type with its count. */
    public static List<ItemStack> materials(List<PlacedBlock> blocks) {
        Map<Item, Integer> counts = new LinkedHashMap<>();
        for (PlacedBlock block : blocks) {
            counts.merge(block.state().getBlock().asItem(), 1, Integer::sum);
        }
        List<ItemStack> stacks = new ArrayList<>();
        counts.forEach((item, count) -> stacks.add(new ItemStack(item, count)));
        return stacks;
    }
}
