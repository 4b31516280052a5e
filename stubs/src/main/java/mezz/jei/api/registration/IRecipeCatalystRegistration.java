// Stand-in for JEI: where a plugin names the machines of its recipe types.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.level.ItemLike;

public interface IRecipeCatalystRegistration {

    void addRecipeCatalyst(ItemLike itemLike, RecipeType<?>... recipeTypes);
}
