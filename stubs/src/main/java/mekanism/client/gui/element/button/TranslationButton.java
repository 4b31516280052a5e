// Stand-in for Mekanism: a text button; draws its translated text, runs its click handler.
package mekanism.client.gui.element.button;

import java.util.function.Supplier;

import mekanism.api.text.EnumColor;
import mekanism.api.text.ILangEntry;
import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiElement;

import net.minecraft.client.gui.GuiGraphics;

public class TranslationButton extends GuiElement {

    private final ILangEntry text;
    private final IClickable onPress;
    private final Supplier<EnumColor> colorSupplier;

    public TranslationButton(GuiMekanism<?> gui, int x, int y, int width, int height, ILangEntry text, IClickable onPress,
                             Supplier<EnumColor> colorSupplier) {
        super(gui, x, y, width, height);
        this.text = text;
        this.onPress = onPress;
        this.colorSupplier = colorSupplier;
        setMessage(text.translate());
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.onClick(this, (int) mouseX, (int) mouseY);
    }

    @Override
    protected void drawContents(GuiGraphics guiGraphics) {
        int color = active ? 0xFF000000 | colorSupplier.get().getRgb() : 0xFFA0A0A0;
        guiGraphics.drawCenteredString(gui.getFont(), text.translate(), getX() + width / 2, getY() + (height - 8) / 2, color);
    }
}
