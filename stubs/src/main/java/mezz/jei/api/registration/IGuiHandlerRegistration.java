// Stand-in for JEI: where a plugin adds screen click areas that open recipe pages.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;

public interface IGuiHandlerRegistration {

    void addRecipeClickArea(Class<?> screenClass, int xPos, int yPos, int width, int height,
          RecipeType<?>... recipeTypes);
}
