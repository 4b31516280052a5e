// Stand-in for JEI: a mouse listener over an area of a recipe page.
package mezz.jei.api.gui.inputs;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface IJeiGuiEventListener {

    ScreenRectangle getArea();

    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
