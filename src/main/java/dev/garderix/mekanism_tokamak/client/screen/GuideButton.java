/*
 * Square clickable button for the guide screens. It draws the shared BUTTON sprite, then either a
 * centred icon sprite or a centred text label on top. When the button is active and hovered or
 * focused, it adds a highlight frame. Pressing it runs the supplied action.
 */
package dev.garderix.mekanism_tokamak.client.screen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class GuideButton extends AbstractButton {

    @Nullable
    private final Supplier<GuideSprites> icon;
    private final Component label;
    private final Runnable action;

    public GuideButton(int x, int y, @Nullable Supplier<GuideSprites> icon, Component label, Component tooltip, Runnable action) {
        // Width and height both come from the BUTTON sprite's width, so the hit area is 18 by 18.
        // The tooltip component also becomes the button's message.
        super(x, y, GuideSprites.BUTTON.width(), GuideSprites.BUTTON.width(), tooltip);
        this.icon = icon;
        this.label = label;
        this.action = action;
        setTooltip(Tooltip.create(tooltip));
    }

    @Override
    public void onPress() {
        action.run();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The tint applies to everything drawn after it, so an inactive button's face and icon are
        // drawn at 45% alpha.
        graphics.setColor(1, 1, 1, active ? 1 : 0.45F);
        GuideSprites.BUTTON.draw(graphics, getX(), getY());

        if (icon != null) {
            GuideSprites sprite = icon.get();
            // Integer centring: a 12×13 PLUS icon in the 18×18 area is offset by (18-12)/2 = 3 and
            // (18-13)/2 = 2.
            sprite.draw(graphics, getX() + (getWidth() - sprite.width()) / 2, getY() + (getHeight() - sprite.height()) / 2);
        } else {
            Font font = Minecraft.getInstance().font;
            // The label is centred with a 1-pixel nudge to the right and drawn 5 pixels down, in
            // dark grey with no shadow.
            graphics.drawString(font, label, getX() + (getWidth() - font.width(label)) / 2 + 1, getY() + 5, 0xFF303030, false);
        }
        // Resets the tint so the frame and any later widgets are drawn at full opacity.
        graphics.setColor(1, 1, 1, 1);

        if (active && isHoveredOrFocused()) {
            // FRAME is 2 pixels larger than BUTTON in each direction, so drawing it at (-1, -1)
            // rings the button by one pixel.
            GuideSprites.FRAME.draw(graphics, getX() - 1, getY() - 1);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        // Narration reads the button's message, which is the tooltip text given to the
        // constructor, not the label.
        defaultButtonNarrationText(output);
    }
}
