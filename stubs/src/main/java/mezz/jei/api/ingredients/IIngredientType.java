// Stand-in for JEI: a kind of ingredient (items, Mekanism chemicals...).
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {

    Class<? extends T> getIngredientClass();
}
