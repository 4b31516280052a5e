// Stand-in for JEI: the slots of a shown recipe, handed to IRecipeCategory.draw.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
