/*
 * Describes how the recipe viewer lays out one assembler recipe: input slots on a sixteen-cell
 * grid padded with empty cells, one output slot, and an animated arrow with energy and time text.
 * The viewer calls setRecipe to build the slots and draw to paint the rest, and both read only the
 * recipe passed in.
 */
package dev.garderix.mekanism_tokamak.compat.jei;

import dev.garderix.mekanism_tokamak.machine.AssemblerRecipe;
import dev.garderix.mekanism_tokamak.machine.TileEntityAssembler;
import dev.garderix.mekanism_tokamak.machine.TokamakMachines;

import java.util.Arrays;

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

/**
 * The assembler page: the inputs laid out in a 4x4 grid, the output to the right of the arrow, and
 * the energy and time text beneath.
 */
public class AssemblerCategory implements IRecipeCategory<AssemblerRecipe> {

    /**
     * Pages of this type carry AssemblerRecipe instances, and the namespace and path identify the
     * page.
     */
    public static final RecipeType<AssemblerRecipe> TYPE = RecipeType.create(
          "mekanism_tokamak", "assembling", AssemblerRecipe.class);

    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    public AssemblerCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemLike(TokamakMachines.ASSEMBLER);
        // The arrow fills once every 200 ticks and is not tied to the recipe's own duration.
        this.arrow = guiHelper.createAnimatedRecipeArrow(200);
    }

    @Override
    public RecipeType<AssemblerRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return TokamakMachines.ASSEMBLER.asItem().getDescription();
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        // Page size in pixels: every slot and text position below must fit inside 150 by 84.
        return 150;
    }

    @Override
    public int getHeight() {
        return 84;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, AssemblerRecipe recipe, IFocusGroup focuses) {
        // Inputs fill a 16-slot grid, split into stacks no larger than the item's max stack size.
        int slot = 0;
        for (AssemblerRecipe.Input input : recipe.inputs()) {
            int left = input.count();
            ItemStack[] options = input.ingredient().get().getItems();
            while (left > 0 && slot < 16) {
                // Each slot holds at most the first option's max stack size, so a count of 100
                // with a limit of 64 yields slots of 64 and 36. With no options, the whole count
                // goes into one slot. Once 16 slots are used, any count left over is not shown.
                int each = Math.min(left, options.length == 0 ? left : options[0].getMaxStackSize());
                // The column is slot % GRID and the row is slot / GRID, 18 pixels apart from a
                // 1-pixel margin, so slot 0 sits at (1, 1).
                builder.addSlot(RecipeIngredientRole.INPUT, 1 + (slot % TileEntityAssembler.GRID) * 18, 1 + (slot / TileEntityAssembler.GRID) * 18)
                      .addItemStacks(Arrays.stream(options).map(s -> s.copyWithCount(each)).toList())
                      .setStandardSlotBackground();
                left -= each;
                slot++;
            }
        }
        // The remaining cells get render-only slots so that all 16 grid backgrounds are drawn.
        while (slot < 16) {
            builder.addSlot(RecipeIngredientRole.RENDER_ONLY, 1 + (slot % TileEntityAssembler.GRID) * 18, 1 + (slot / TileEntityAssembler.GRID) * 18)
                  .setStandardSlotBackground();
            slot++;
        }
        builder.addSlot(RecipeIngredientRole.OUTPUT, 120, 28)
              .addItemStack(recipe.output().get())
              .setOutputSlotBackground();
    }

    @Override
    public void draw(AssemblerRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        arrow.draw(graphics, 84, 29);
        graphics.drawString(font, Component.translatable("jei.mekanism_tokamak.energy_per_tick",
              String.format("%,d", recipe.energyPerTickFe())), 80, 56, 0xFF404040, false);
        // ticks / 20f turns ticks into seconds, so 200 ticks passes 10.0.
        graphics.drawString(font, Component.translatable("jei.mekanism_tokamak.seconds",
              recipe.ticks() / 20f), 80, 66, 0xFF404040, false);
    }
}
