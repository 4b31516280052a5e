/*
 * Describes the plasma crystallizer page for the recipe viewer: one chemical input slot holding
 * plasma, an item output slot to its right with an animated arrow between them, the time beside
 * the output and the energy cost underneath. Recipes are plain Recipe records, so whatever
 * registers them supplies the stacks, energy and ticks directly.
 */
package dev.garderix.mekanism_tokamak.compat.jei;

import dev.garderix.mekanism_tokamak.machine.TokamakMachines;

import mekanism.api.chemical.ChemicalStack;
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
import net.minecraft.world.item.ItemStack;

/** The plasma crystallizer page: plasma in, an item out. */
public class CrystallizingCategory implements IRecipeCategory<CrystallizingCategory.Recipe> {

    /**
     * Pages of this category carry the nested Recipe record rather than a machine recipe class.
     */
    public static final RecipeType<Recipe> TYPE = RecipeType.create(
          "mekanism_tokamak", "plasma_crystallizing", Recipe.class);

    /** One crystallization: the plasma in, the item out. */
    public record Recipe(ChemicalStack plasma, ItemStack output, int energyPerTick, int ticks) {
    }

    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    public CrystallizingCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemLike(TokamakMachines.PLASMA_CRYSTALLIZER.get());
        // One arrow cycle takes 100 ticks.
        this.arrow = guiHelper.createAnimatedRecipeArrow(100);
    }

    @Override
    public RecipeType<Recipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        // The title comes from a fixed translation key, while the icon uses the crystallizer's
        // registered item.
        return Component.translatable("block.mekanism_tokamak.plasma_crystallizer");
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
        return 40;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Recipe recipe, IFocusGroup focuses) {
        // The plasma is added as a Mekanism chemical ingredient, not an item, so it is shown as a
        // chemical with its amount.
        builder.addSlot(RecipeIngredientRole.INPUT, 6, 6)
              .addIngredient(MekanismJEI.TYPE_CHEMICAL, recipe.plasma())
              .setStandardSlotBackground();
        builder.addSlot(RecipeIngredientRole.OUTPUT, 96, 6)
              .addItemStack(recipe.output())
              .setStandardSlotBackground();
    }

    @Override
    public void draw(Recipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        arrow.draw(graphics, 46, 6);
        Font font = Minecraft.getInstance().font;
        // Energy per tick is printed with grouping separators, so 12000 shows as 12,000 in an
        // English locale.
        graphics.drawString(font, Component.translatable("jei.mekanism_tokamak.energy_per_tick",
              String.format("%,d", recipe.energyPerTick())), 6, 30, 0xFF404040, false);
        // ticks / 20f turns game ticks into seconds, so 100 ticks gives 5.0. The text sits to the
        // right of the output slot at x 118.
        graphics.drawString(font, Component.translatable("jei.mekanism_tokamak.seconds",
              recipe.ticks() / 20f), 118, 10, 0xFF404040, false);
    }
}
