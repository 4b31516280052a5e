/*
 * Provides a JEI category that shows one entry per reactor tier. Each entry has a tier label, a
 * slowly rotating 3D render of that tier's structure, and a column of material slots to its right.
 * setRecipe places the material slots. draw paints the label, the render and a hover hint every
 * frame. createRecipeExtras adds a click listener that opens the full guide screen. All three
 * share the view rectangle from x 0 to VIEW_SIZE and from y 12 to 12 plus VIEW_SIZE.
 */
package dev.garderix.mekanism_tokamak.compat.jei;

import dev.garderix.mekanism_tokamak.client.screen.TokamakGuideScreen;
import dev.garderix.mekanism_tokamak.client.structure.StructurePreview;
import dev.garderix.mekanism_tokamak.client.structure.StructureRenderer;
import dev.garderix.mekanism_tokamak.reactor.TokamakTier;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.inputs.IJeiGuiEventListener;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The reactor structure guide: a spinning 3D preview of every block, with a
 * material tally in a side column; clicking the view opens the full guide screen.
 */
public class StructureCategory implements IRecipeCategory<StructureCategory.Recipe> {

    /**
     * Recipe type id under which the plugin registers one Recipe per tier and links the controller
     * block as a catalyst.
     */
    public static final RecipeType<Recipe> TYPE =
            RecipeType.create("mekanism_tokamak", "structure", Recipe.class);

    /**
     * Side length in pixels of the square 3D view. The width, height, slot column, click area and
     * hover test are all derived from it.
     */
    private static final int VIEW_SIZE = 112;

    private final IDrawable icon;

    public StructureCategory(IGuiHelper guiHelper) {
        icon = guiHelper.createDrawableItemLike(TokamakBlocks.TOKAMAK_CONTROLLER.get());
    }

    /**
     * One JEI entry. The tier alone selects the preview, the materials and the guide page shown.
     */
    public record Recipe(TokamakTier tier) {}

    @Override
    public RecipeType<Recipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.mekanism_tokamak.structure");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        // The extra 58 pixels hold the material column: 112 + 58 = 170 wide, with slots placed at
        // x 122.
        return VIEW_SIZE + 58;
    }

    @Override
    public int getHeight() {
        // 14 pixels above the view hold the tier label: 14 + 112 = 126 tall.
        return 14 + VIEW_SIZE;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Recipe recipe, IFocusGroup focuses) {
        // Tallies the tier's preview blocks into item stacks. Each stack becomes a render-only
        // slot, so JEI shows it without treating it as a recipe input.
        List<ItemStack> materials = StructurePreview.materials(
                StructurePreview.get(recipe.tier()).blocks());
        int y = 14;
        for (ItemStack stack : materials) {
            builder.addSlot(RecipeIngredientRole.RENDER_ONLY, VIEW_SIZE + 10, y)
                    .addItemStack(stack)
                    .setStandardSlotBackground();
            // Slots stack 20 pixels apart starting at y 14, giving 14, 34, 54 and so on in a
            // single column with no wrapping.
            y += 20;
        }
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, Recipe recipe, IFocusGroup focuses) {
        builder.addGuiEventListener(new IJeiGuiEventListener() {
            @Override
            public ScreenRectangle getArea() {
                // Same rectangle the 3D view is drawn in and the hover hint tests, so clicks
                // register only on the preview.
                return new ScreenRectangle(0, 12, VIEW_SIZE, VIEW_SIZE);
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                Minecraft minecraft = Minecraft.getInstance();
                // The current screen is passed to the guide as its parent. Returning true marks
                // the click as handled.
                minecraft.setScreen(new TokamakGuideScreen(minecraft.screen, recipe.tier()));
                return true;
            }
        });
    }

    @Override
    public void draw(Recipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics,
                     double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        graphics.drawString(font, Component.translatable("gui.mekanism_tokamak.tier",
                recipe.tier().level()), 0, 0, 0xFF404040, false);

        StructurePreview preview = StructurePreview.get(recipe.tier());
        List<StructureRenderer.Visible> blocks = preview.blocks().stream()
                .map(block -> new StructureRenderer.Visible(block, 0f)).toList();
        // One full turn every 12 seconds: millis modulo 12000 is scaled to 0–360 degrees, so 3000
        // ms into a cycle gives 90.
        float yaw = (Util.getMillis() % 12000L) / 12000f * 360f;
        StructureRenderer.render(graphics, preview.size(), blocks,
                0, 12, VIEW_SIZE, VIEW_SIZE, yaw, 28f, 1f);

        // Mouse coordinates are relative to the category, and these bounds match the click
        // listener's area. The hint therefore appears exactly where a click opens the guide.
        if (mouseX >= 0 && mouseX < VIEW_SIZE && mouseY >= 12 && mouseY < 12 + VIEW_SIZE) {
            graphics.drawString(font, Component.translatable("jei.mekanism_tokamak.structure.open"),
                    2, VIEW_SIZE + 2, 0xFFFFFFFF, true);
        }
    }
}
