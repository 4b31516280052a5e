/*
 * Defines the reactor tiers, each with a structure template id, the plasma geometry and built-in
 * default costs and rates. The geometry getters return constructor values. The cost and rate
 * getters read the live config entry for the tier through TokamakConfig.tier, and the default*
 * getters return the constructor values. byOrdinal turns a stored ordinal back into a tier, so the
 * declaration order of the constants decides what each number decodes to.
 */
package dev.garderix.mekanism_tokamak.reactor;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.TokamakConfig;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * The reactor sizes. Costs and rates are read from the config (see {@link TokamakConfig}); the
 * {@code default*} getters return the built-in values.
 */
public enum TokamakTier {
	//       lvl  structure  major half  half camera magnet heating burn  fuel plasma steam
	T1(      1, "tokamak",    1.5f, 0.9f, 0.7f, 2, 100_000, 250_000, 120_000, 2, 40, 200),
	T2(      2, "tokamak_t2", 2.0f, 1.4f, 1.2f, 3, 200_000, 500_000, 250_000, 4, 15, 500);

	private final int level;
	private final ResourceLocation structure;
	private final float majorRadius;
	private final float halfWidth;
	private final float halfHeight;
	private final int cameraCorner;
	private final int magnetizeCost;
	private final int heatingCost;
	private final int burnCost;
	private final int fuelPerTick;
	private final int plasmaInterval;
	private final int steamPerTick;

	TokamakTier(int level, String structure, float majorRadius, float halfWidth, float halfHeight,
			int cameraCorner, int magnetizeCost, int heatingCost, int burnCost,
			int fuelPerTick, int plasmaInterval, int steamPerTick) {
		this.level = level;
		// Converted once, through MekanismTokamak.rl, into the template id that structure()
		// returns to TokamakStructure.
		this.structure = MekanismTokamak.rl(structure);
		this.majorRadius = majorRadius;
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
		this.cameraCorner = cameraCorner;
		this.magnetizeCost = magnetizeCost;
		this.heatingCost = heatingCost;
		this.burnCost = burnCost;
		this.fuelPerTick = fuelPerTick;
		this.plasmaInterval = plasmaInterval;
		this.steamPerTick = steamPerTick;
	}

	/**
	 * Returns null for a negative ordinal or one at least equal to the constant count. With two
	 * tiers, 2 gives null, so callers must check the result.
	 */
	@Nullable
	public static TokamakTier byOrdinal(int ordinal) {
		return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : null;
	}

	/**
	 * Separate from the ordinal: T1 has level 1 and ordinal 0.
	 */
	public int level() {
		return this.level;
	}

	public ResourceLocation structure() {
		return this.structure;
	}

	public float majorRadius() {
		return this.majorRadius;
	}

	public float halfWidth() {
		return this.halfWidth;
	}

	public float halfHeight() {
		return this.halfHeight;
	}

	public int cameraCorner() {
		return this.cameraCorner;
	}

	/**
	 * The config entry is read on every call and not cached here, so this getter and the ones like
	 * it follow the current config values.
	 */
	public int magnetizeCost() {
		return TokamakConfig.tier(this).magnetizeCost.get();
	}

	public int defaultMagnetizeCost() {
		return this.magnetizeCost;
	}

	public int heatingCost() {
		return TokamakConfig.tier(this).heatingCost.get();
	}

	public int defaultHeatingCost() {
		return this.heatingCost;
	}

	public int burnCost() {
		return TokamakConfig.tier(this).burnCost.get();
	}

	public int defaultBurnCost() {
		return this.burnCost;
	}

	public int fuelPerTick() {
		return TokamakConfig.tier(this).fuelPerTick.get();
	}

	public int defaultFuelPerTick() {
		return this.fuelPerTick;
	}

	public int plasmaInterval() {
		return TokamakConfig.tier(this).plasmaInterval.get();
	}

	public int defaultPlasmaInterval() {
		return this.plasmaInterval;
	}

	public int steamPerTick() {
		return TokamakConfig.tier(this).steamPerTick.get();
	}

	public int defaultSteamPerTick() {
		return this.steamPerTick;
	}
}
