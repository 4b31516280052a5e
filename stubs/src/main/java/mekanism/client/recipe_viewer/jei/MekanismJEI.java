// Stand-in for Mekanism: Mekanism's JEI integration (its chemical ingredient type).
package mekanism.client.recipe_viewer.jei;

import mekanism.api.chemical.ChemicalStack;

import mezz.jei.api.ingredients.IIngredientType;

public final class MekanismJEI {

    public static final IIngredientType<ChemicalStack> TYPE_CHEMICAL = () -> ChemicalStack.class;

    private MekanismJEI() {
    }
}
