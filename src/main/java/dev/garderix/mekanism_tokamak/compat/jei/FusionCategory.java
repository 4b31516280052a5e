/*
 * Describes the fusion page for the recipe viewer: deuterium and tritium chemical slots stacked on
 * the left feed an arrow into a plasma slot. The reactor tier is drawn above the arrow, the time
 * to the right of the output and the energy cost at the bottom. Each page comes from a Recipe
 * record that carries all of these values.
 */
package dev.garderix.mekanism_tokamak.compat.jei;

import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;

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

/** The fusion page: for a reactor tier, deuterium and tritium in, plasma out. */
public class FusionCategory implements IRecipeCategory<FusionCategory.Recipe> {

    /**
     * Pages of this type carry the nested Recipe record.
     */
    public static final RecipeType<Recipe> TYPE = RecipeType.create(
          "mekanism_tokamak", "fusion", Recipe.class);

    /** One fusion recipe. */
    public record Recipe(int tier, ChemicalStack deuterium, ChemicalStack tritium, ChemicalStack plasma,
                         int energyPerTick, int ticks) {
    }

    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    public FusionCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemLike(TokamakBlocks.TOKAMAK_CONTROLLER.get());
        // The arrow cycle is 40 ticks, shorter than on the other pages.
        this.arrow = guiHelper.createAnimatedRecipeArrow(40);
    }

    @Override
    public RecipeType<Recipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        // The title is the same for every tier, and the tier number is drawn separately on each
        // page.
        return Component.translatable("jei.mekanism_tokamak.fusion");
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
        return 62;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Recipe recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, 6, 6)
              .addIngredient(MekanismJEI.TYPE_CHEMICAL, recipe.deuterium())
              .setStandardSlotBackground();
        builder.addSlot(RecipeIngredientRole.INPUT, 6, 28)
              .addIngredient(MekanismJEI.TYPE_CHEMICAL, recipe.tritium())
              .setStandardSlotBackground();
        // The output's y of 17 is midway between the inputs at 6 and 28, so the plasma lines up
        // with the arrow drawn at the same height.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 96, 17)
              .addIngredient(MekanismJEI.TYPE_CHEMICAL, recipe.plasma())
              .setStandardSlotBackground();
    }

    @Override
    public void draw(Recipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        arrow.draw(graphics, 46, 17);
        // The tier text sits above the arrow at y 4. The tier is passed as a translation argument,
        // so the key formats the number.
        graphics.drawString(font, Component.translatable("gui.mekanism_tokamak.tier", recipe.tier()), 40, 4, 0xFF404040, false);
        // The energy text at y 52 is below both input slots, and the lower slot ends at y 46 (28
        // plus 18).
        graphics.drawString(font, Component.translatable("jei.mekanism_tokamak.energy_per_tick",
              String.format("%,d", recipe.energyPerTick())), 6, 52, 0xFF404040, false);
        // Seconds are ticks / 20f, so 40 ticks shows 2.0. The text sits to the right of the output
        // slot, level with the arrow.
        graphics.drawString(font, Component.translatable("jei.mekanism_tokamak.seconds",
              recipe.ticks() / 20f), 118, 21, 0xFF404040, false);
    }
}
