// Stand-in for Mekanism: vertical energy bar of a screen; draws its filled part from the bottom up.
package mekanism.client.gui.element.bar;

import mekanism.client.gui.GuiMekanism;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.util.text.EnergyDisplay;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiVerticalPowerBar extends GuiBar<GuiBar.IBarInfoHandler> {

    private static final int DEFAULT_HEIGHT = 52;
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("mekanism", "textures/gui/bar/vertical_power.png");

    public GuiVerticalPowerBar(GuiMekanism<?> gui, MachineEnergyContainer<?> container, int x, int y) {
        this(gui, container, x, y, DEFAULT_HEIGHT);
    }

    public GuiVerticalPowerBar(GuiMekanism<?> gui, MachineEnergyContainer<?> container, int x, int y, int height) {
        this(gui, new IBarInfoHandler() {
            @Override
            public Component getTooltip() {
                return EnergyDisplay.of(container.getEnergy(), container.getMaxEnergy()).getTextComponent();
            }

            @Override
            public double getLevel() {
                return container.getMaxEnergy() == 0 ? 0 : (double) container.getEnergy() / container.getMaxEnergy();
            }
        }, x, y, height);
    }

    public GuiVerticalPowerBar(GuiMekanism<?> gui, IBarInfoHandler handler, int x, int y, int height) {
        super(gui, handler, x, y, 6, height);
    }

    @Override
    protected void drawContents(GuiGraphics guiGraphics) {
        int filled = (int) (height * Math.max(0, Math.min(1, handler.getLevel())));
        if (filled > 0) {
            guiGraphics.blit(TEXTURE, getX(), getY() + height - filled, 0, 0, width, filled, width, height);
        }
    }
}
