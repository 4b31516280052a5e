/*
 * Bundles one item-plus-chemical conversion: the input item and its count, the accepted chemical,
 * and the output item, with chemical amount, output count, ticks and energy read from a config
 * group. The processor tile entities compare inputCount, chemicalAmount and outputStack against
 * their slots and tank. LEACHING, REDUCTION and LITHOGRAPHY are the instances, and leaching's
 * output is reduction's input.
 */
package dev.garderix.mekanism_tokamak.machine;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;

import java.util.function.Supplier;

import mekanism.api.chemical.Chemical;
import mekanism.common.registries.MekanismChemicals;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A single-input-item, single-chemical-input, single-output-item processing line — three instances
 *  with different data. */
public record ProcessingRecipe(
        Supplier<? extends Item> input,
        int inputCount,
        Supplier<? extends Chemical> chemical,
        Supplier<? extends Item> output,
        TokamakConfig.Processing config) {

    /**
     * Each getter reads its config entry on every call, so a running machine picks up the current
     * values.
     */
    public int chemicalAmount() {
        return config.chemicalAmount.get();
    }

    public int outputCount() {
        return config.outputCount.get();
    }

    public int ticks() {
        return config.ticks.get();
    }

    public int energyPerTickFe() {
        return config.energyPerTick.get();
    }

    /**
     * Builds a new stack on each call. inputCount is fixed in the record, while outputStack takes
     * its size from config through outputCount.
     */
    public ItemStack inputStack() {
        return new ItemStack(input.get(), inputCount);
    }

    public ItemStack outputStack() {
        return new ItemStack(output.get(), outputCount());
    }

    /** Acid leaching: raw wolframite + sulfuric acid -> rusted tungsten dust. */
    public static final ProcessingRecipe LEACHING = new ProcessingRecipe(
            TokamakItems.RAW_WOLFRAMITE, 1, MekanismChemicals.SULFURIC_ACID,
            TokamakItems.RUSTED_TUNGSTEN_DUST, TokamakConfig.LEACHING);

    /** Pyrometallurgy: rusted tungsten dust + hydrogen -> tungsten dust. */
    public static final ProcessingRecipe REDUCTION = new ProcessingRecipe(
            TokamakItems.RUSTED_TUNGSTEN_DUST, 1, MekanismChemicals.HYDROGEN,
            TokamakItems.TUNGSTEN_DUST, TokamakConfig.REDUCTION);

    /** Lithography: silicon wafer + hydrofluoric acid -> chip wafer. */
    public static final ProcessingRecipe LITHOGRAPHY = new ProcessingRecipe(
            TokamakItems.SILICON_WAFER, 1, MekanismChemicals.HYDROFLUORIC_ACID,
            TokamakItems.CHIP_WAFER, TokamakConfig.LITHOGRAPHY);
}
