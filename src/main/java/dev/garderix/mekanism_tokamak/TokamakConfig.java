/*
 * Builds one NeoForge config spec that holds every tunable number for the reactor, cooling tower,
 * tungsten port, cleanroom, processing machines, plasma gun and suit modules. A single shared
 * builder is driven in strict textual order: the static block opens a section, defines its values,
 * and closes it, while the Tier and Processing constructors add their own nested sections on the
 * same builder. Each defined value is wrapped in an Int, Dbl or Bool record whose get() falls back
 * to the declared default until SPEC exists and has been loaded. Callers read values through those
 * wrappers, or through tier() for the per-tier reactor costs.
 */
package dev.garderix.mekanism_tokamak;

import dev.garderix.mekanism_tokamak.reactor.TokamakTier;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Mod config. Tunes the controller's storage, burn rates, the energy cost of
 * every reactor state, machine processing times, plasma gun shots and MekaSuit
 * module energy costs.
 *
 * <p>
 * Energy amounts are in FE unless noted, plasma and chemical amounts in mB,
 * temperatures in MK and times in game ticks.
 */
public final class TokamakConfig {

    /**
     * Shared by the static block, the Tier and Processing constructors and the three define
     * helpers. It must be initialized before any of them run, so it stays the first static field;
     * each push on it must be matched by a pop before SPEC is built.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final Int REACTOR_ENERGY_CAPACITY;
    public static final Int REACTOR_MAX_ENERGY_INPUT;
    public static final Int REACTOR_FUEL_CAPACITY;
    public static final Int REACTOR_PLASMA_CAPACITY;
    public static final Int REACTOR_COOLANT_CAPACITY;
    public static final Int REACTOR_MAGNETIZE_TICKS;
    public static final Int REACTOR_BREAKDOWN_TICKS;
    public static final Dbl REACTOR_BREAKDOWN_TEMPERATURE;
    public static final Dbl REACTOR_HEATING_RATE;
    public static final Dbl REACTOR_IGNITION_TEMPERATURE;
    public static final Dbl REACTOR_STABLE_TEMPERATURE;
    public static final Dbl REACTOR_MAX_TEMPERATURE;
    public static final Dbl REACTOR_OVERHEAT_RATE;
    /**
     * Textual order matters here too: this map must be created before the static block fills it
     * (the TIERS.put loop), or that put throws a NullPointerException.
     */
    private static final Map<TokamakTier, Tier> TIERS = new EnumMap<>(TokamakTier.class);

    public static final Int COOLING_TANK_CAPACITY;
    public static final Int COOLING_CONDENSE_RATE;
    public static final Int COOLING_ENERGY_PER_MB;
    public static final Int COOLING_STEAM_PER_WATER;

    public static final Int PORT_PULL_RATE;

    public static final Int CLEANROOM_ENERGY_CAPACITY;
    public static final Int CLEANROOM_MAX_ENERGY_INPUT;
    public static final Int CLEANROOM_ENERGY_PER_VENT;
    public static final Int CLEANROOM_MIN_SIZE;
    public static final Int CLEANROOM_MAX_SIZE;
    public static final Dbl CLEANROOM_VENT_FACTOR;
    public static final Dbl CLEANROOM_VENT_EXPONENT;
    public static final Dbl CLEANROOM_DIRT_PER_BLOCK;
    public static final Dbl CLEANROOM_CONTAMINANT_PENALTY;
    public static final Dbl CLEANROOM_OPEN_DOOR_PENALTY;
    public static final Dbl CLEANROOM_AIRLOCK_PENALTY;
    public static final Int CLEANROOM_AIRLOCK_MAX_VOLUME;
    public static final Dbl CLEANROOM_CLEAN_RATE;
    public static final Dbl CLEANROOM_DIRTY_RATE;
    public static final Dbl CLEANROOM_REQUIRED_CLEANLINESS;

    public static final Int PROCESSOR_ENERGY_STORAGE;
    public static final Int PROCESSOR_CHEMICAL_CAPACITY;

    public static final Processing LEACHING;
    public static final Processing REDUCTION;
    public static final Processing LITHOGRAPHY;
    public static final Int CRYSTALLIZER_PLASMA_CAPACITY;
    public static final Int CRYSTALLIZER_PLASMA_PER_CRYSTAL;
    public static final Int CRYSTALLIZER_TICKS;
    public static final Int CRYSTALLIZER_ENERGY_PER_TICK;
    public static final Int CRYSTALLIZER_ENERGY_STORAGE;
    public static final Int ASSEMBLER_TICKS;
    public static final Int ASSEMBLER_ENERGY_PER_TICK;
    public static final Int ASSEMBLER_ENERGY_STORAGE;

    public static final Int GUN_CAPACITY;
    public static final Int GUN_MIN_CHARGE_TICKS;
    public static final Int GUN_MAX_CHARGE_TICKS;
    public static final Int GUN_MIN_COST;
    public static final Int GUN_MAX_COST;
    public static final Dbl GUN_MIN_DAMAGE;
    public static final Dbl GUN_MAX_DAMAGE;
    public static final Dbl GUN_RANGE;
    public static final Int GUN_CRYSTAL_PLASMA;

    public static final Int PHASE_SHIFT_ENERGY_PER_TICK;
    public static final Int SHIELD_ENERGY_PER_TICK;
    public static final Int SHIELD_ENERGY_PER_DAMAGE;
    public static final Int PROPULSION_ENERGY_PER_JUMP;
    public static final Dbl PROPULSION_VERTICAL_SPEED;
    public static final Dbl PROPULSION_FORWARD_SPEED;
    public static final Int PROPULSION_COOLDOWN_TICKS;
    public static final Bool PROPULSION_NEGATES_FALL_DAMAGE;

    /**
     * Stays null until the last statement of the static block. The wrappers check for that null,
     * so a get() made during class initialization returns the default instead of failing.
     */
    public static final ModConfigSpec SPEC;

    static {
        // comment() attaches its text to the next push or define, so the section comment lands on
        // "reactor". The following keys resolve under reactor.*. The same key names, such as
        // "energyCapacity", can be reused in other sections because each lives under a different
        // path.
        BUILDER.comment("Tokamak reactor").push("reactor");
        REACTOR_ENERGY_CAPACITY = integer("energyCapacity", "FE the controller can store", 250_000_000, 1, Integer.MAX_VALUE);
        REACTOR_MAX_ENERGY_INPUT = integer("maxEnergyInput", "FE per tick the controller accepts", 4_000_000, 1, Integer.MAX_VALUE);
        REACTOR_FUEL_CAPACITY = integer("fuelCapacity", "mB of deuterium and of tritium the controller can store", 64_000, 1, Integer.MAX_VALUE);
        REACTOR_PLASMA_CAPACITY = integer("plasmaCapacity", "mB of plasma the controller can store", 64_000, 1, Integer.MAX_VALUE);
        REACTOR_COOLANT_CAPACITY = integer("steamCapacity", "mB of steam the controller can store", 4_000, 1, Integer.MAX_VALUE);
        REACTOR_MAGNETIZE_TICKS = integer("magnetizeTicks", "Ticks spent magnetizing the coils before breakdown", 100, 1, 72_000);
        REACTOR_BREAKDOWN_TICKS = integer("breakdownTicks", "Ticks spent in the breakdown phase", 60, 1, 72_000);
        // With the defaults, going from 5 MK to the 100 MK ignition point at 0.12 MK per tick
        // takes about 95 / 0.12 ≈ 792 ticks, assuming heating starts from the breakdown
        // temperature.
        REACTOR_BREAKDOWN_TEMPERATURE = decimal("breakdownTemperature", "Temperature (MK) reached at the end of breakdown", 5.0, 0, 10_000);
        REACTOR_HEATING_RATE = decimal("heatingRate", "Temperature (MK) gained per tick while heating", 0.12, 0.001, 10_000);
        REACTOR_IGNITION_TEMPERATURE = decimal("ignitionTemperature", "Temperature (MK) at which fusion starts burning", 100.0, 1, 10_000);
        REACTOR_STABLE_TEMPERATURE = decimal("stableTemperature", "Temperature (MK) the plasma settles at while fully cooled", 110.0, 1, 10_000);
        REACTOR_MAX_TEMPERATURE = decimal("maxTemperature", "Temperature (MK) at which the reactor shuts down from overheating", 150.0, 1, 10_000);
        REACTOR_OVERHEAT_RATE = decimal("overheatRate", "Temperature (MK) gained per tick when there is no room for steam", 0.2, 0, 10_000);
        // Runs while "reactor" is still pushed, so each tier's section nests as
        // reactor.tier<level>. The loop creates one entry per enum constant, which is why tier()
        // finds a Tier for every TokamakTier value.
        for (TokamakTier tier : TokamakTier.values()) {
            TIERS.put(tier, new Tier(tier));
        }
        // Closes "reactor" only after the tier loop. Moving this pop above the loop would place
        // the tier sections at the top level.
        BUILDER.pop();

        BUILDER.comment("Cooling tower").push("cooling");
        COOLING_TANK_CAPACITY = integer("tankCapacity", "mB of steam and of water each fan can store", 64_000, 1, Integer.MAX_VALUE);
        COOLING_CONDENSE_RATE = integer("condenseRate", "mB of steam condensed per tick", 1000, 1, Integer.MAX_VALUE);
        COOLING_ENERGY_PER_MB = integer("energyPerMb", "FE used per mB of steam condensed", 1, 0, 1_000_000);
        // Using the descriptions with the defaults: condensing 1000 mB of steam in a tick uses
        // 1000 / 10 = 100 mB of water and 1000 × 1 = 1000 FE.
        COOLING_STEAM_PER_WATER = integer("steamPerWater", "mB of steam condensed per mB of water used", 10, 1, 1_000_000);
        BUILDER.pop();

        BUILDER.comment("Tungsten port").push("tungstenPort");
        PORT_PULL_RATE = integer("pullRate", "mB per tick a port in input mode pulls from adjacent tanks", 1000, 1, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.comment("Cleanroom").push("cleanroom");
        CLEANROOM_ENERGY_CAPACITY = integer("energyCapacity", "FE the lab controller can store", 200_000, 1, Integer.MAX_VALUE);
        CLEANROOM_MAX_ENERGY_INPUT = integer("maxEnergyInput", "FE per tick the lab controller accepts", 10_000, 1, Integer.MAX_VALUE);
        CLEANROOM_ENERGY_PER_VENT = integer("energyPerVent", "FE per tick used by each vent", 20, 0, 1_000_000);
        CLEANROOM_MIN_SIZE = integer("minSize", "Minimum interior size on each axis", 3, 1, 64);
        CLEANROOM_MAX_SIZE = integer("maxSize", "Maximum interior size on each axis", 32, 1, 64);
        // Example with the defaults for a 10×10×10 interior: 0.25 × 1000^0.40 ≈ 0.25 × 15.85 ≈
        // 3.96 vents.
        CLEANROOM_VENT_FACTOR = decimal("ventFactor", "Vents needed = ventFactor * volume ^ ventExponent", 0.25, 0, 1000);
        CLEANROOM_VENT_EXPONENT = decimal("ventExponent", "Vents needed = ventFactor * volume ^ ventExponent", 0.40, 0, 2);
        CLEANROOM_DIRT_PER_BLOCK = decimal("dirtPerBlock", "Cleanliness lost per interior block when there are no vents", 0.10, 0, 100);
        CLEANROOM_CONTAMINANT_PENALTY = decimal("contaminantPenalty", "Cleanliness lost per mob or unsuited player inside", 5.0, 0, 100);
        CLEANROOM_OPEN_DOOR_PENALTY = decimal("openDoorPenalty", "Cleanliness lost per open door that leads outside", 15.0, 0, 100);
        CLEANROOM_AIRLOCK_PENALTY = decimal("airlockPenalty", "Cleanliness lost per open door that leads into a closed airlock", 2.0, 0, 100);
        CLEANROOM_AIRLOCK_MAX_VOLUME = integer("airlockMaxVolume", "Largest enclosed space behind a door that still counts as an airlock", 512, 1, 32_768);
        CLEANROOM_CLEAN_RATE = decimal("cleanRate", "Cleanliness gained per second while below the target", 5.0, 0.01, 100);
        CLEANROOM_DIRTY_RATE = decimal("dirtyRate", "Cleanliness lost per second while above the target or unpowered", 1.0, 0.01, 100);
        // The range is 0 to 100 because cleanliness is a percentage. The default of 100 means
        // machines need a fully clean room.
        CLEANROOM_REQUIRED_CLEANLINESS = decimal("requiredCleanliness", "Cleanliness (%) machines need to work", 100.0, 0, 100);
        BUILDER.pop();

        BUILDER.comment("Machines").push("machines");
        PROCESSOR_ENERGY_STORAGE = integer("processorEnergyStorage", "FE stored by the leacher, reduction furnace and lithography station", 100_000, 1, Integer.MAX_VALUE);
        PROCESSOR_CHEMICAL_CAPACITY = integer("processorChemicalCapacity", "mB of chemical stored by the leacher, reduction furnace and lithography station", 10_000, 1, Integer.MAX_VALUE);

        // Arguments are chemical mB, items out, ticks and FE per tick. For the leacher that gives
        // 100 mB producing 2 items over 200 ticks, costing 200 × 100 = 20,000 FE per operation,
        // which fits in the default 100,000 FE processor storage. Each call pushes its own
        // subsection under "machines".
        LEACHING = new Processing("chemicalLeacher", 100, 2, 200, 100);
        REDUCTION = new Processing("reductionFurnace", 150, 1, 200, 300);
        LITHOGRAPHY = new Processing("lithographyStation", 50, 1, 300, 500);

        BUILDER.push("plasmaCrystallizer");
        CRYSTALLIZER_PLASMA_CAPACITY = integer("plasmaCapacity", "mB of plasma stored", 16_000, 1, Integer.MAX_VALUE);
        CRYSTALLIZER_PLASMA_PER_CRYSTAL = integer("plasmaPerCrystal", "mB of plasma per crystal", 1000, 1, Integer.MAX_VALUE);
        CRYSTALLIZER_TICKS = integer("ticks", "Ticks per crystal", 100, 1, 72_000);
        // With the defaults, one crystal costs 100 × 500 = 50,000 FE, so the 200,000 FE storage
        // holds enough for four crystals. The 16,000 mB tank holds plasma for sixteen.
        CRYSTALLIZER_ENERGY_PER_TICK = integer("energyPerTick", "FE per tick", 500, 0, Integer.MAX_VALUE);
        CRYSTALLIZER_ENERGY_STORAGE = integer("energyStorage", "FE stored", 200_000, 1, Integer.MAX_VALUE);
        BUILDER.pop();
        BUILDER.push("assembler");
        ASSEMBLER_TICKS = integer("ticks", "Ticks per assembly", 400, 1, 72_000);
        // With the defaults, one assembly costs 400 × 400 = 160,000 FE, which is below the 200,000
        // FE storage.
        ASSEMBLER_ENERGY_PER_TICK = integer("energyPerTick", "FE per tick", 400, 0, Integer.MAX_VALUE);
        ASSEMBLER_ENERGY_STORAGE = integer("energyStorage", "FE stored", 200_000, 1, Integer.MAX_VALUE);
        BUILDER.pop();
        // The second pop closes "machines" itself, since the assembler pop only closed its own
        // subsection. Without it, the plasma gun keys would nest under machines.
        BUILDER.pop();

        BUILDER.comment("Plasma gun").push("plasmaGun");
        GUN_CAPACITY = integer("capacity", "mB of plasma the gun holds", 4_000, 1, Integer.MAX_VALUE);
        GUN_MIN_CHARGE_TICKS = integer("minChargeTicks", "Ticks the gun must charge before it fires", 10, 1, 72_000);
        GUN_MAX_CHARGE_TICKS = integer("maxChargeTicks", "Ticks to reach a full charge", 200, 1, 72_000);
        GUN_MIN_COST = integer("minCost", "mB of plasma used by the weakest shot", 50, 1, Integer.MAX_VALUE);
        GUN_MAX_COST = integer("maxCost", "mB of plasma used by a fully charged shot", 500, 1, Integer.MAX_VALUE);
        GUN_MIN_DAMAGE = decimal("minDamage", "Damage of the weakest shot", 8.0, 0, 100_000);
        GUN_MAX_DAMAGE = decimal("maxDamage", "Damage of a fully charged shot", 340.0, 0, 100_000);
        GUN_RANGE = decimal("range", "Beam range in blocks", 64.0, 1, 512);
        GUN_CRYSTAL_PLASMA = integer("crystalPlasma", "mB of plasma loaded from one Plasma Crystal", 1000, 1, Integer.MAX_VALUE);
        BUILDER.pop();

        // Unlike the rest of the file, energy here is in Joules, as the section comment tells the
        // config reader.
        BUILDER.comment("MekaSuit modules (energy in Joules)").push("modules");
        PHASE_SHIFT_ENERGY_PER_TICK = integer("phaseShiftEnergyPerTick", "Energy per tick while phasing", 1000, 0, Integer.MAX_VALUE);
        SHIELD_ENERGY_PER_TICK = integer("plasmaShieldEnergyPerTick", "Energy per tick while the shield is up", 500, 0, Integer.MAX_VALUE);
        SHIELD_ENERGY_PER_DAMAGE = integer("plasmaShieldEnergyPerDamage", "Energy per point of damage absorbed", 2000, 0, Integer.MAX_VALUE);
        PROPULSION_ENERGY_PER_JUMP = integer("plasmaPropulsionEnergyPerJump", "Energy per super jump", 25_000, 0, Integer.MAX_VALUE);
        PROPULSION_VERTICAL_SPEED = decimal("plasmaPropulsionVerticalSpeed", "Upward speed of a super jump (blocks per tick)", 1.6, 0, 10);
        PROPULSION_FORWARD_SPEED = decimal("plasmaPropulsionForwardSpeed", "Speed added in the looking direction (blocks per tick)", 1.0, 0, 10);
        PROPULSION_COOLDOWN_TICKS = integer("plasmaPropulsionCooldownTicks", "Ticks between super jumps", 40, 0, 72_000);
        PROPULSION_NEGATES_FALL_DAMAGE = bool("plasmaPropulsionNegatesFallDamage", "Cancel the fall damage of the landing after a super jump", true);
        BUILDER.pop();

        // By this point every push has been matched by a pop, and SPEC is built. The wrappers
        // still return defaults until the spec reports that it is loaded.
        SPEC = BUILDER.build();
    }

    /**
     * All members are static, so the class is never instantiated.
     */
    private TokamakConfig() {
    }

    /**
     * Looks the tier up in the EnumMap filled in the static block. Every enum constant was added
     * there, so any non-null tier yields a Tier.
     */
    public static Tier tier(TokamakTier tier) {
        return TIERS.get(tier);
    }

    /** Energy costs and rates used by one reactor tier. */
    public static final class Tier {

        /**
         * Each field holds a value read from reactor.tier<level>. Its default comes from the
         * matching TokamakTier method rather than from a literal in this file.
         */
        public final Int magnetizeCost;
        public final Int heatingCost;
        public final Int burnCost;
        public final Int fuelPerTick;
        public final Int plasmaInterval;
        public final Int steamPerTick;

        private Tier(TokamakTier tier) {
            // Called from the static block while "reactor" is open, so this push creates a nested
            // section. The matching pop at the end of the constructor returns the builder to
            // "reactor" for the next tier.
            BUILDER.comment("Tier " + tier.level() + " reactor").push("tier" + tier.level());
            magnetizeCost = integer("magnetizeCost", "FE per tick while magnetizing", tier.defaultMagnetizeCost(), 0, Integer.MAX_VALUE);
            heatingCost = integer("heatingCost", "FE per tick while heating", tier.defaultHeatingCost(), 0, Integer.MAX_VALUE);
            burnCost = integer("burnCost", "FE per tick while burning", tier.defaultBurnCost(), 0, Integer.MAX_VALUE);
            fuelPerTick = integer("fuelPerTick", "mB of deuterium and of tritium burned per tick", tier.defaultFuelPerTick(), 1, Integer.MAX_VALUE);
            // Counts ticks per mB, not mB per tick. A value of 4, for example, yields 1 mB of
            // plasma every 4 ticks.
            plasmaInterval = integer("plasmaInterval", "Ticks per mB of plasma produced", tier.defaultPlasmaInterval(), 1, 72_000);
            steamPerTick = integer("steamPerTick", "mB of steam boiled per tick to keep the plasma stable", tier.defaultSteamPerTick(), 1, Integer.MAX_VALUE);
            BUILDER.pop();
        }
    }

    /** Cost and speed of one machine step. */
    public static final class Processing {

        public final Int chemicalAmount;
        public final Int outputCount;
        public final Int ticks;
        public final Int energyPerTick;

        /**
         * The constructor arguments are only defaults. The live values come from the config keys
         * defined here, under machines.<name>.
         */
        private Processing(String name, int chemicalAmount, int outputCount, int ticks, int energyPerTick) {
            BUILDER.push(name);
            this.chemicalAmount = integer("chemicalAmount", "mB of chemical per operation", chemicalAmount, 0, Integer.MAX_VALUE);
            // Capped at 64 items per operation.
            this.outputCount = integer("outputCount", "Items produced per operation", outputCount, 1, 64);
            this.ticks = integer("ticks", "Ticks per operation", ticks, 1, 72_000);
            this.energyPerTick = integer("energyPerTick", "FE per tick", energyPerTick, 0, Integer.MAX_VALUE);
            BUILDER.pop();
        }
    }

    /** {@link ModConfigSpec.IntValue} wrapper usable before the config file is loaded. */
    public record Int(ModConfigSpec.IntValue value) {

        public int get() {
            // Falls back to the default in two cases: during static initialization, when SPEC is
            // still null, and after the spec is built but before the config file is loaded.
            // Otherwise it returns the loaded value.
            return SPEC != null && SPEC.isLoaded() ? value.getAsInt() : value.getDefault();
        }
    }

    /** {@link ModConfigSpec.DoubleValue} wrapper usable before the config file is loaded. */
    public record Dbl(ModConfigSpec.DoubleValue value) {

        public double get() {
            return SPEC != null && SPEC.isLoaded() ? value.getAsDouble() : value.getDefault();
        }

        /**
         * Narrows get() to float, so precision beyond float range is dropped.
         */
        public float getFloat() {
            return (float) get();
        }
    }

    /** {@link ModConfigSpec.BooleanValue} wrapper usable before the config file is loaded. */
    public record Bool(ModConfigSpec.BooleanValue value) {

        public boolean get() {
            return SPEC != null && SPEC.isLoaded() ? value.getAsBoolean() : value.getDefault();
        }
    }

    /**
     * Sets the comment and defines the key in one call, so the comment attaches to exactly this
     * key. defineInRange bounds the value to [min, max], inclusive.
     */
    private static Int integer(String name, String comment, int value, int min, int max) {
        return new Int(BUILDER.comment(comment).defineInRange(name, value, min, max));
    }

    private static Dbl decimal(String name, String comment, double value, double min, double max) {
        return new Dbl(BUILDER.comment(comment).defineInRange(name, value, min, max));
    }

    /**
     * Same pattern as integer() and decimal(), but with no range, since a boolean has only two
     * values.
     */
    private static Bool bool(String name, String comment, boolean value) {
        return new Bool(BUILDER.comment(comment).define(name, value));
    }
}
