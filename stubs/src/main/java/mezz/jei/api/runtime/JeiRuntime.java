// Stand-in for JEI: runs a plugin in JEI's order and keeps what it registered; lays out and draws pages.
package mezz.jei.api.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.inputs.IJeiGuiEventListener;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
      IGuiHandlerRegistration, IJeiHelpers {

    /** What addIngredientInfo got; type is null for items. */
    public record Info(Object ingredient, IIngredientType<?> type, List<Component> lines) {}

    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<RecipeType<?>> types) {}

    public record Slot(RecipeIngredientRole role, int x, int y, List<Object> ingredients, String background) {}

    /** An item drawable draws its item; the arrow draws nothing. */
    public record Drawable(ItemStack item) implements IDrawableAnimated {
        @Override
        public void draw(GuiGraphics graphics, int x, int y) {
            if (item != null) {
                graphics.renderItem(item, x, y);
            }
        }
    }

    public static final IGuiHelper GUI_HELPER = new IGuiHelper() {
        @Override
        public IDrawable createDrawableItemLike(ItemLike itemLike) {
            return new Drawable(new ItemStack(itemLike));
        }

        // The ticksPerCycle argument is ignored and the arrow draws nothing in this stub, whereas
        // JEI's animated arrow fills in over that many ticks.
        @Override
        public IDrawableAnimated createAnimatedRecipeArrow(int ticksPerCycle) {
            return new Drawable(null);
        }
    };

    public static final IFocusGroup NO_FOCUS = new IFocusGroup() {};

    public final ResourceLocation uid;
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemLike>> catalysts = new LinkedHashMap<>();
    public final List<Info> infos = new ArrayList<>();
    public final List<ClickArea> clickAreas = new ArrayList<>();

    private JeiRuntime(ResourceLocation uid) {
        this.uid = uid;
    }

    /** Calls the plugin's registration methods in JEI's order and returns what they registered. */
    public static JeiRuntime run(IModPlugin plugin) {
        JeiRuntime runtime = new JeiRuntime(plugin.getPluginUid());
        plugin.registerCategories(runtime);
        plugin.registerRecipes(runtime);
        plugin.registerRecipeCatalysts(runtime);
        plugin.registerGuiHandlers(runtime);
        return runtime;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return GUI_HELPER;
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> category : added) {
            if (getCategory(category.getRecipeType()) != null) {
                throw new IllegalArgumentException("Duplicate recipe category " + category.getRecipeType().getUid());
            }
            categories.add(category);
        }
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addIngredientInfo(ItemLike itemLike, Component... descriptions) {
        infos.add(new Info(itemLike, null, List.of(descriptions)));
    }

    @Override
    public <T> void addIngredientInfo(T ingredient, IIngredientType<T> ingredientType, Component... descriptions) {
        infos.add(new Info(ingredient, ingredientType, List.of(descriptions)));
    }

    @Override
    public void addRecipeCatalyst(ItemLike itemLike, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(itemLike);
        }
    }

    @Override
    public void addRecipeClickArea(Class<?> screenClass, int xPos, int yPos, int width, int height,
          RecipeType<?>... recipeTypes) {
        clickAreas.add(new ClickArea(screenClass, xPos, yPos, width, height, List.of(recipeTypes)));
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) {
        for (IRecipeCategory<?> category : categories) {
            if (category.getRecipeType().equals(type)) {
                return (IRecipeCategory<T>) category;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) recipes.getOrDefault(type, List.of());
    }

    /** Lays out one recipe of a registered category: its slots and the listeners of its extras. */
    public <T> Layout<T> layout(RecipeType<T> type, T recipe) {
        Layout<T> layout = new Layout<>(getCategory(type), recipe, new ArrayList<>(), new ArrayList<>());
        // Both calls get an empty focus group in this stub, where JEI passes what the player is
        // looking up.
        layout.category.setRecipe(layout, recipe, NO_FOCUS);
        layout.category.createRecipeExtras(layout.listeners::add, recipe, NO_FOCUS);
        return layout;
    }

    /** A laid-out recipe page. */
    public record Layout<T>(IRecipeCategory<T> category, T recipe, List<Slot> slots,
          List<IJeiGuiEventListener> listeners) implements IRecipeLayoutBuilder, IRecipeSlotsView {

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            int index = slots.size();
            slots.add(new Slot(role, x, y, new ArrayList<>(), null));
            return new IRecipeSlotBuilder() {
                @Override
                public IRecipeSlotBuilder addItemStack(ItemStack stack) {
                    slots.get(index).ingredients().add(stack);
                    return this;
                }

                @Override
                public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
                    slots.get(index).ingredients().addAll(stacks);
                    return this;
                }

                @Override
                public <I> IRecipeSlotBuilder addIngredient(IIngredientType<I> type, I ingredient) {
                    // The type argument is ignored in this stub and only the ingredient is kept,
                    // unlike JEI, which files the ingredient under that type.
                    slots.get(index).ingredients().add(ingredient);
                    return this;
                }

                @Override
                public IRecipeSlotBuilder setStandardSlotBackground() {
                    // JEI draws a slot background here, while this stub only stores the kind in
                    // the slot's background field.
                    return background("standard");
                }

                @Override
                public IRecipeSlotBuilder setOutputSlotBackground() {
                    return background("output");
                }

                private IRecipeSlotBuilder background(String kind) {
                    Slot slot = slots.get(index);
                    slots.set(index, new Slot(slot.role(), slot.x(), slot.y(), slot.ingredients(), kind));
                    return this;
                }
            };
        }

        /** Draws the page through the category (the slots themselves draw nothing). */
        public void draw(GuiGraphics graphics, double mouseX, double mouseY) {
            category.draw(recipe, this, graphics, mouseX, mouseY);
        }

        /** Hands a click to the first listener whose area holds the point; false when none takes it. */
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            for (IJeiGuiEventListener listener : listeners) {
                if (listener.getArea().containsPoint((int) mouseX, (int) mouseY)
                      && listener.mouseClicked(mouseX, mouseY, button)) {
                    return true;
                }
            }
            return false;
        }
    }
}
