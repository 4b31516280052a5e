// Stand-in for Mekanism: an icon button (the icon is not drawn), runs its click handler.
package mekanism.client.gui.element.button;

import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiElement;

import net.minecraft.resources.ResourceLocation;

public class MekanismImageButton extends GuiElement {

    private final ResourceLocation icon;
    private final IClickable onPress;

    public MekanismImageButton(GuiMekanism<?> gui, int x, int y, int size, ResourceLocation icon, IClickable onPress) {
        super(gui, x, y, size, size);
        this.icon = icon;
        this.onPress = onPress;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.onClick(this, (int) mouseX, (int) mouseY);
    }
}
