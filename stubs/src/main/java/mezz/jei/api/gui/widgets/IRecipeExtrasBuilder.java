// Stand-in for JEI: adds widgets and listeners to a recipe page.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.inputs.IJeiGuiEventListener;

public interface IRecipeExtrasBuilder {

    void addGuiEventListener(IJeiGuiEventListener listener);
}
