/*
 * Connects the mod to JEI. JEI calls these hooks in turn: first to create the seven categories,
 * then to fill them with recipes and info pages, then to link machines as catalysts and screen
 * regions as click areas. Structure and fusion recipes are generated from every TokamakTier.
 * Processing, assembler and crystallizing entries come from fixed constants or config values. Each
 * category's type constant ties its recipes, catalysts and click areas together, so a category
 * added in one hook needs matching entries in the others.
 */
package dev.garderix.mekanism_tokamak.compat.jei;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.client.screen.GuiAssembler;
import dev.garderix.mekanism_tokamak.client.screen.GuiChemicalProcessor;
import dev.garderix.mekanism_tokamak.client.screen.GuiPlasmaCrystallizer;
import dev.garderix.mekanism_tokamak.machine.AssemblerRecipe;
import dev.garderix.mekanism_tokamak.machine.ProcessingRecipe;
import dev.garderix.mekanism_tokamak.machine.TokamakMachines;
import dev.garderix.mekanism_tokamak.reactor.TokamakTier;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakChemicals;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;

import java.util.Arrays;
import java.util.List;

import mekanism.client.recipe_viewer.jei.MekanismJEI;
import mekanism.generators.common.registries.GeneratorsChemicals;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Registers every Mekanism Tokamak recipe type, its guide information and the
 * machines that act as recipe catalysts.
 */
@JeiPlugin
public class TokamakJeiPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        return MekanismTokamak.rl("jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // The three processing categories share one class and differ only by the recipe type and
        // machine passed in.
        registration.addRecipeCategories(
                new ProcessingCategory(registration.getJeiHelpers().getGuiHelper(),
                        ProcessingCategory.LEACHING, TokamakMachines.CHEMICAL_LEACHER),
                new ProcessingCategory(registration.getJeiHelpers().getGuiHelper(),
                        ProcessingCategory.REDUCTION, TokamakMachines.REDUCTION_FURNACE),
                new ProcessingCategory(registration.getJeiHelpers().getGuiHelper(),
                        ProcessingCategory.LITHOGRAPHY, TokamakMachines.LITHOGRAPHY_STATION),
                new AssemblerCategory(registration.getJeiHelpers().getGuiHelper()),
                new StructureCategory(registration.getJeiHelpers().getGuiHelper()),
                new FusionCategory(registration.getJeiHelpers().getGuiHelper()),
                new CrystallizingCategory(registration.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each processing type gets exactly one recipe constant.
        registration.addRecipes(ProcessingCategory.LEACHING, List.of(ProcessingRecipe.LEACHING));
        registration.addRecipes(ProcessingCategory.REDUCTION, List.of(ProcessingRecipe.REDUCTION));
        registration.addRecipes(ProcessingCategory.LITHOGRAPHY, List.of(ProcessingRecipe.LITHOGRAPHY));
        registration.addRecipes(AssemblerCategory.TYPE, AssemblerRecipe.ALL);
        // One structure entry per tier, in enum order.
        registration.addRecipes(StructureCategory.TYPE,
                Arrays.stream(TokamakTier.values()).map(StructureCategory.Recipe::new).toList());
        // Each fusion entry shows fuelPerTick times plasmaInterval of deuterium and of tritium
        // against 1 plasma. For example, 2 per tick over a 10-tick interval shows 20 of each. The
        // long cast makes the multiplication happen in long rather than int.
        registration.addRecipes(FusionCategory.TYPE,
                Arrays.stream(TokamakTier.values())
                        .map(tier -> new FusionCategory.Recipe(tier.level(),
                                GeneratorsChemicals.DEUTERIUM.asStack(
                                        (long) tier.fuelPerTick() * tier.plasmaInterval()),
                                GeneratorsChemicals.TRITIUM.asStack(
                                        (long) tier.fuelPerTick() * tier.plasmaInterval()),
                                TokamakChemicals.PLASMA.asStack(1),
                                tier.burnCost(), tier.plasmaInterval()))
                        .toList());
        // A single crystallizing entry whose plasma cost, output, energy per tick and duration are
        // read from the config when this method runs.
        registration.addRecipes(CrystallizingCategory.TYPE, List.of(new CrystallizingCategory.Recipe(
                TokamakChemicals.PLASMA.asStack(TokamakConfig.CRYSTALLIZER_PLASMA_PER_CRYSTAL.get()),
                new ItemStack(TokamakItems.PLASMA_CRYSTAL.get()),
                TokamakConfig.CRYSTALLIZER_ENERGY_PER_TICK.get(),
                TokamakConfig.CRYSTALLIZER_TICKS.get())));

        // Several blocks can share one info page; all four structure blocks show the same
        // structure text.
        info(registration, "structure", TokamakBlocks.TOKAMAK_CONTROLLER.get(),
                TokamakBlocks.TUNGSTEN_CASING.get(), TokamakBlocks.TUNGSTEN_STAIRS.get(),
                TokamakBlocks.TUNGSTEN_PORT.get());
        info(registration, "tokamak_controller", TokamakBlocks.TOKAMAK_CONTROLLER.get());
        info(registration, "tungsten_port", TokamakBlocks.TUNGSTEN_PORT.get());
        info(registration, "plasma_crystallizer", TokamakMachines.PLASMA_CRYSTALLIZER.get());
        info(registration, "plasma_crystal", TokamakItems.PLASMA_CRYSTAL.get());
        info(registration, "phase_shift_unit", TokamakItems.MODULE_PHASE_SHIFT_UNIT.get());
        info(registration, "plasma_shield", TokamakItems.MODULE_PLASMA_SHIELD.get());
        info(registration, "plasma_propulsion", TokamakItems.MODULE_PLASMA_PROPULSION.get());
        info(registration, "plasma_gun", TokamakItems.PLASMA_GUN.get());
        info(registration, "wolframite_ore", TokamakBlocks.WOLFRAMITE_ORE.get(),
                TokamakBlocks.DEEPSLATE_WOLFRAMITE_ORE.get());
        info(registration, "dev_reactor_particle", TokamakBlocks.DEV_REACTOR_PARTICLE.get());
        info(registration, "silicon", TokamakItems.SILICON.get());
        info(registration, "lab_suit", TokamakItems.LAB_MASK.get(), TokamakItems.LAB_GOWN.get(),
                TokamakItems.LAB_PANTS.get(), TokamakItems.LAB_BOOTS.get());
        info(registration, "silicon_wafer", TokamakItems.SILICON_WAFER.get());
        info(registration, "chip_wafer", TokamakItems.CHIP_WAFER.get());
        info(registration, "plasma_chip_wafer", TokamakItems.PLASMA_CHIP_WAFER.get());
        info(registration, "lithography_station", TokamakMachines.LITHOGRAPHY_STATION.get());
        info(registration, "assembler", TokamakMachines.ASSEMBLER.get());
        // Plasma is a Mekanism chemical, not an item, so its info page is attached through
        // Mekanism's JEI chemical ingredient type, using a 1000-unit stack as the ingredient.
        registration.addIngredientInfo(TokamakChemicals.PLASMA.asStack(1000), MekanismJEI.TYPE_CHEMICAL,
                Component.translatable("jei.mekanism_tokamak.info.plasma"));
    }

    /**
     * Attaches the translation key "jei.mekanism_tokamak.info." plus key to each given item. If no
     * items are given, nothing is added.
     */
    private static void info(IRecipeRegistration registration, String key, ItemLike... items) {
        for (ItemLike item : items) {
            registration.addIngredientInfo(item,
                    Component.translatable("jei.mekanism_tokamak.info." + key));
        }
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The controller is a catalyst for both the structure and fusion categories, so looking it
        // up in JEI reaches both.
        registration.addRecipeCatalyst(TokamakBlocks.TOKAMAK_CONTROLLER.get(),
                StructureCategory.TYPE, FusionCategory.TYPE);
        registration.addRecipeCatalyst(TokamakMachines.PLASMA_CRYSTALLIZER.get(),
                CrystallizingCategory.TYPE);
        registration.addRecipeCatalyst(TokamakMachines.CHEMICAL_LEACHER.get(),
                ProcessingCategory.LEACHING);
        registration.addRecipeCatalyst(TokamakMachines.REDUCTION_FURNACE.get(),
                ProcessingCategory.REDUCTION);
        registration.addRecipeCatalyst(TokamakMachines.LITHOGRAPHY_STATION.get(),
                ProcessingCategory.LITHOGRAPHY);
        registration.addRecipeCatalyst(TokamakMachines.ASSEMBLER.get(), AssemblerCategory.TYPE);
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Click areas are given in pixels relative to each screen's GUI origin, as x, y, width and
        // height. Clicking one opens the listed categories.
        registration.addRecipeClickArea(GuiPlasmaCrystallizer.class, 38, 39, 28, 8,
                CrystallizingCategory.TYPE);
        // One screen class serves all three processing machines, so its progress region opens all
        // three processing categories.
        registration.addRecipeClickArea(GuiChemicalProcessor.class, 79, 45, 32, 8,
                ProcessingCategory.LEACHING, ProcessingCategory.REDUCTION, ProcessingCategory.LITHOGRAPHY);
        // Uses the screen's own progress constants for position, so the area stays on the drawn
        // progress bar if it moves.
        registration.addRecipeClickArea(GuiAssembler.class, GuiAssembler.PROGRESS_X, GuiAssembler.PROGRESS_Y, 32, 8, AssemblerCategory.TYPE);
    }
}
