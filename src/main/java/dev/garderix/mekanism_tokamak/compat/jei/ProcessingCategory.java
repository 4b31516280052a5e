/*
 * Builds recipe viewer pages for three processing steps from one class. Each instance is made with
 * a recipe type and the machine that performs that step, and takes its title and icon from the
 * machine. Every page shows an item input and a chemical input side by side, an arrow into one
 * item output, and energy and time text, all read from a ProcessingRecipe.
 */
package dev.garderix.mekanism_tokamak.compat.jei;

import dev.garderix.mekanism_tokamak.machine.ProcessingRecipe;

import mekanism.client.recipe_viewer.jei.MekanismJEI;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * One category class for the leaching, reduction and lithography steps, told apart by recipe type:
 * the title and icon come from the machine that does the step.
 */
public class ProcessingCategory implements IRecipeCategory<ProcessingRecipe> {

    /**
     * The three types share the ProcessingRecipe class, so each recipe must be registered under
     * the type of its own step to appear on the right page.
     */
    public static final RecipeType<ProcessingRecipe> LEACHING = RecipeType.create(
          "mekanism_tokamak", "leaching", ProcessingRecipe.class);
    public static final RecipeType<ProcessingRecipe> REDUCTION = RecipeType.create(
          "mekanism_tokamak", "reduction", ProcessingRecipe.class);
    public static final RecipeType<ProcessingRecipe> LITHOGRAPHY = RecipeType.create(
          "mekanism_tokamak", "lithography", ProcessingRecipe.class);

    /**
     * getRecipeType returns this per-instance type, so three instances with different types give
     * three separate pages.
     */
    private final RecipeType<ProcessingRecipe> type;
    private final Component title;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    public ProcessingCategory(IGuiHelper guiHelper, RecipeType<ProcessingRecipe> type, ItemLike machine) {
        this.type = type;
        // The title is the machine item's description, fetched once at construction.
        this.title = machine.asItem().getDescription();
        this.icon = guiHelper.createDrawableItemLike(machine);
        this.arrow = guiHelper.createAnimatedRecipeArrow(100);
    }

    @Override
    public RecipeType<ProcessingRecipe> getRecipeType() {
        return type;
    }

    @Override
    public Component getTitle() {
        return title;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return 150;
    }

    @Override
    public int getHeight() {
        return 44;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ProcessingRecipe recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, 6, 6)
              .addItemStack(recipe.inputStack())
              .setStandardSlotBackground();
        // The chemical slot holds a stack of the recipe's chemical at chemicalAmount, so it shows
        // that quantity.
        builder.addSlot(RecipeIngredientRole.INPUT, 26, 6)
              .addIngredient(MekanismJEI.TYPE_CHEMICAL, recipe.chemical().get().getStack(recipe.chemicalAmount()))
              .setStandardSlotBackground();
        builder.addSlot(RecipeIngredientRole.OUTPUT, 96, 6)
              .addItemStack(recipe.outputStack())
              .setStandardSlotBackground();
    }

    @Override
    public void draw(ProcessingRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        // The arrow at x 60 starts after the chemical slot, which spans x 26 to 44.
        arrow.draw(graphics, 60, 6);
        // Energy is written with grouping separators below the slots, and seconds come from ticks
        // / 20f, so 100 ticks shows 5.0.
        graphics.drawString(font, Component.translatable("jei.mekanism_tokamak.energy_per_tick",
              String.format("%,d", recipe.energyPerTickFe())), 6, 32, 0xFF404040, false);
        graphics.drawString(font, Component.translatable("jei.mekanism_tokamak.seconds",
              recipe.ticks() / 20f), 118, 10, 0xFF404040, false);
    }
}
