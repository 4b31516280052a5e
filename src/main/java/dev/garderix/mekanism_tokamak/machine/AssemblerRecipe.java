/*
 * Describes the assembler's recipe as ingredient lines with counts, a lazily built output stack,
 * and a duration and power draw backed by config values. Ingredients and the output sit behind
 * suppliers, so registry and tag lookups run only when a supplier is called, not when the class
 * loads. TileEntityAssembler scans ALL in order, calls matches against its input grid, and takes
 * its tick count from TOKAMAK_CONTROLLER.
 */
package dev.garderix.mekanism_tokamak.machine;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** The structure recipe: tungsten ingots + componentry in the input grid, out the controller in the
 *  output slot. Recipe-based — change the grid by editing {@link #TOKAMAK_CONTROLLER}. */
public record AssemblerRecipe(List<Input> inputs, Supplier<ItemStack> output, TokamakConfig.Int ticksValue,
        TokamakConfig.Int energyValue) {

    /** One ingredient line: how many of a given item (lazily resolved). */
    public record Input(Supplier<Ingredient> ingredient, int count) {
    }

    /**
     * Reads the config entry on each call, so a changed config value applies to the next lookup
     * instead of being fixed at class load.
     */
    public int ticks() {
        return ticksValue.get();
    }

    public int energyPerTickFe() {
        return energyValue.get();
    }

    private static TagKey<Item> tag(String namespace, String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    /**
     * Looks the item up by id at call time. It is only called from inside Input suppliers, so the
     * lookup runs on each supplier call rather than during class initialisation.
     */
    private static Item item(String namespace, String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    public static final AssemblerRecipe TOKAMAK_CONTROLLER = new AssemblerRecipe(
            List.of(
                    new Input(() -> Ingredient.of(tag("c", "ingots/tungsten")), 8),
                    new Input(() -> Ingredient.of(TokamakItems.CHIP_WAFER.get()), 2),
                    new Input(() -> Ingredient.of(TokamakBlocks.TUNGSTEN_CASING.get()), 2),
                    new Input(() -> Ingredient.of(item("mekanism", "alloy_atomic")), 2),
                    new Input(() -> Ingredient.of(tag("c", "circuits/ultimate")), 1),
                    new Input(() -> Ingredient.of(item("mekanismgenerators", "fusion_reactor_controller")), 1)),
            () -> new ItemStack(TokamakBlocks.TOKAMAK_CONTROLLER.get()),
            TokamakConfig.ASSEMBLER_TICKS,
            TokamakConfig.ASSEMBLER_ENERGY_PER_TICK);

    /**
     * Scan order matters, because TileEntityAssembler takes the first recipe here whose matches
     * returns true.
     */
    public static final List<AssemblerRecipe> ALL = List.of(TOKAMAK_CONTROLLER);

    /** Exact-match check: every input stack is an ingredient of some line, and each line's count is met. */
    public boolean matches(List<ItemStack> stacks) {
        // The first pass rejects the grid if any non-empty stack fits no ingredient line, so a
        // single stray item blocks the recipe.
        for (ItemStack stack : stacks) {
            if (!stack.isEmpty() && inputs.stream().noneMatch(input -> input.ingredient().get().test(stack))) {
                return false;
            }
        }
        // The second pass sums matching stacks across all slots, so one line may be split over
        // several slots and surplus is allowed. For example, 5 + 3 tungsten ingots in two slots
        // give 8 and meet that line, and 10 ingots pass too.
        for (Input input : inputs) {
            int available = 0;
            for (ItemStack stack : stacks) {
                if (input.ingredient().get().test(stack)) {
                    available += stack.getCount();
                }
            }
            if (available < input.count()) {
                return false;
            }
        }
        return true;
    }
}
