/*
 * Checks whether a cooling fan sits inside a complete cooling tower that matches the "cooling"
 * structure template. validate tries each of the four rotations and treats every fan in the
 * template as the possible position of the given fan. A build is accepted only when every template
 * fan and every template cooling block is present in the world. The relative positions for each
 * rotation are read from the template once, then cached in LAYOUTS and reused on later calls. On
 * success it returns the world positions of all fans in the tower.
 */
package dev.garderix.mekanism_tokamak.cooling;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class CoolingTowerStructure {

    public static final ResourceLocation STRUCTURE = MekanismTokamak.rl("cooling");

    /**
     * Filled lazily by validate, one entry per rotation. Each entry holds fan and block offsets
     * relative to the template origin after rotation.
     */
    private static final Map<Rotation, Layout> LAYOUTS = new EnumMap<>(Rotation.class);

    private CoolingTowerStructure() {
    }

    private record Layout(List<BlockPos> fans, List<BlockPos> blocks) {
    }

    public static Optional<List<BlockPos>> validate(ServerLevel level, BlockPos fanPos) {
        Optional<StructureTemplate> template = level.getStructureManager().get(STRUCTURE);
        // With no template loaded, nothing can match, so every call fails until the template
        // exists.
        if (template.isEmpty()) {
            return Optional.empty();
        }
        for (Rotation rotation : Rotation.values()) {
            Layout layout = LAYOUTS.computeIfAbsent(rotation, r -> createLayout(template.get(), r));
            for (BlockPos anchor : layout.fans()) {
                // Each fan offset is tried as the fan being checked. For example, fanPos
                // (10,64,20) with anchor (1,0,2) puts the template origin at (9,64,18).
                BlockPos origin = fanPos.subtract(anchor);
                // Fans are checked before blocks, and matches stops at the first wrong block.
                // Template positions holding anything else are not checked, so those cells may
                // hold any block.
                if (matches(level, origin, layout.fans(), TokamakBlocks.COOLING_FAN.get())
                        && matches(level, origin, layout.blocks(), TokamakBlocks.COOLING_BLOCK.get())) {
                    // The first rotation and anchor that match win. The returned list maps every
                    // fan offset of that layout into world coordinates.
                    return Optional.of(layout.fans().stream().map(origin::offset).toList());
                }
            }
        }
        return Optional.empty();
    }

    /**
     * True only when every listed offset holds the given block. An empty list counts as a match.
     */
    private static boolean matches(ServerLevel level, BlockPos origin, List<BlockPos> positions, Block block) {
        for (BlockPos relative : positions) {
            if (!level.getBlockState(origin.offset(relative)).is(block)) {
                return false;
            }
        }
        return true;
    }

    private static Layout createLayout(StructureTemplate template, Rotation rotation) {
        // filterBlocks at BlockPos.ZERO with this rotation yields the rotated offsets from the
        // origin, ready to add to a world origin in validate.
        StructurePlaceSettings settings = new StructurePlaceSettings().setRotation(rotation);
        List<BlockPos> fans = new ArrayList<>();
        template.filterBlocks(BlockPos.ZERO, settings, TokamakBlocks.COOLING_FAN.get())
                .forEach(info -> fans.add(info.pos()));
        List<BlockPos> blocks = new ArrayList<>();
        template.filterBlocks(BlockPos.ZERO, settings, TokamakBlocks.COOLING_BLOCK.get())
                .forEach(info -> blocks.add(info.pos()));
        return new Layout(fans, blocks);
    }
}
