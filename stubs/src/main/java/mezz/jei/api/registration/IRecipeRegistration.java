// Stand-in for JEI: where a plugin adds recipes and info pages.
package mezz.jei.api.registration;

import java.util.List;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public interface IRecipeRegistration {

    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);

    void addIngredientInfo(ItemLike itemLike, Component... descriptions);

    <T> void addIngredientInfo(T ingredient, IIngredientType<T> ingredientType, Component... descriptions);
}
