/*
 * Works out whether the blocks around a controller form a complete tokamak, and of which tier.
 * validate tries each tier's structure template in every rotation. For each rotation, every shell
 * position is assumed in turn to be where the controller stands. That assumption fixes the
 * template origin in the world, and match then compares each expected position with the world.
 * Per-rotation layouts are built lazily and kept in a static cache shared by all calls.
 */
package dev.garderix.mekanism_tokamak.reactor;

import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

/**
 * Matches a placed tokamak against a structure template. The casing, port, controller and stair
 * positions are filtered out of each template once per rotation and cached, then checked against
 * the world.
 */
public final class TokamakStructure {
	/**
	 * Only static methods are used, so the class is never instantiated.
	 */
	private TokamakStructure() {
	}

	/**
	 * Filled on demand by validate, one EnumMap of layouts per template. Nothing in this class
	 * removes entries.
	 */
	private static final Map<StructureTemplate, Map<Rotation, Layout>> LAYOUTS = new HashMap<>();

	/** A validated machine: its tier, centre and port positions. */
	public record Result(TokamakTier tier, Vec3 center, List<BlockPos> ports) {
	}

	/**
	 * Positions are relative to the template origin after rotation. shell merges the casing, port
	 * and controller positions, and stairs is kept apart because those slots accept only stairs.
	 */
	private record Layout(StructurePlaceSettings settings, List<BlockPos> shell, List<BlockPos> stairs) {
	}

	/** Tries the highest tier first. */
	public static Optional<Result> validate(ServerLevel level, BlockPos controllerPos) {
		TokamakTier[] tiers = TokamakTier.values();
		// Iterates from the last declared tier down, and the first match wins.
		for (int i = tiers.length - 1; i >= 0; i--) {
			Optional<Result> result = validate(level, controllerPos, tiers[i]);
			if (result.isPresent()) {
				return result;
			}
		}
		return Optional.empty();
	}

	private static Optional<Result> validate(ServerLevel level, BlockPos controllerPos, TokamakTier tier) {
		Optional<StructureTemplate> template = level.getStructureManager().get(tier.structure());
		// A tier whose template the structure manager cannot supply is skipped rather than treated
		// as an error.
		if (template.isEmpty()) {
			return Optional.empty();
		}
		Map<Rotation, Layout> layouts = LAYOUTS.computeIfAbsent(template.get(), t -> new EnumMap<>(Rotation.class));
		for (Rotation rotation : Rotation.values()) {
			Layout layout = layouts.computeIfAbsent(rotation, r -> createLayout(template.get(), r));
			// Each shell slot is tried as the controller's slot, giving origin = controllerPos -
			// anchor. For example, a controller at (10,64,10) and an anchor at (2,0,3) give the
			// origin (8,64,7). The cost is up to four rotations times shell size times shell size
			// block reads.
			for (BlockPos anchor : layout.shell()) {
				Optional<Result> result = match(level, template.get(), tier, layout,
						controllerPos.subtract(anchor), controllerPos);
				if (result.isPresent()) {
					return result;
				}
			}
		}
		return Optional.empty();
	}

	private static Layout createLayout(StructureTemplate template, Rotation rotation) {
		// Only the rotation is set. Filtering at BlockPos.ZERO then yields rotated offsets that
		// match can add to any origin.
		StructurePlaceSettings settings = new StructurePlaceSettings().setRotation(rotation);
		List<BlockPos> shell = new ArrayList<>();
		// The three block types share one list, so match accepts any of them in any shell slot.
		// For example, a port may stand where the template has casing.
		for (Block block : new Block[] {
				TokamakBlocks.TUNGSTEN_CASING.get(), TokamakBlocks.TUNGSTEN_PORT.get(),
				TokamakBlocks.TOKAMAK_CONTROLLER.get()}) {
			template.filterBlocks(BlockPos.ZERO, settings, block)
					.forEach(info -> shell.add(info.pos()));
		}
		List<BlockPos> stairs = template.filterBlocks(BlockPos.ZERO, settings, TokamakBlocks.TUNGSTEN_STAIRS.get())
				.stream().map(StructureTemplate.StructureBlockInfo::pos).toList();
		return new Layout(settings, shell, stairs);
	}

	private static Optional<Result> match(ServerLevel level, StructureTemplate template, TokamakTier tier,
			Layout layout, BlockPos origin, BlockPos controllerPos) {
		// Ports are collected as world positions, in shell order.
		List<BlockPos> ports = new ArrayList<>();
		for (BlockPos relative : layout.shell()) {
			BlockPos pos = origin.offset(relative);
			BlockState state = level.getBlockState(pos);
			if (state.is(TokamakBlocks.TUNGSTEN_PORT.get())) {
				ports.add(pos);
			} else if (state.is(TokamakBlocks.TOKAMAK_CONTROLLER.get())) {
				// A controller in any shell slot other than controllerPos, such as a second
				// controller, rejects this origin.
				if (!pos.equals(controllerPos)) {
					return Optional.empty();
				}
			} else if (!state.is(TokamakBlocks.TUNGSTEN_CASING.get())) {
				// Air or any other block in a shell slot fails the match.
				return Optional.empty();
			}
		}
		// Only the block type is checked; stair facing and shape are not compared.
		for (BlockPos relative : layout.stairs()) {
			if (!level.getBlockState(origin.offset(relative)).is(TokamakBlocks.TUNGSTEN_STAIRS.get())) {
				return Optional.empty();
			}
		}
		BoundingBox box = template.getBoundingBox(layout.settings(), origin);
		// The integer average rounds down for positive sums. For example, X from 8 to 11 gives 9,
		// and getCenter then gives 9.5.
		BlockPos centerBlock = new BlockPos(
				(box.minX() + box.maxX()) / 2,
				(box.minY() + box.maxY()) / 2,
				(box.minZ() + box.maxZ()) / 2);
		return Optional.of(new Result(tier, centerBlock.getCenter(), ports));
	}
}
