// Stand-in for Mekanism: the energy tab beside a screen; its tooltip shows use and stored energy.
package mekanism.client.gui.element.tab;

import java.util.List;
import java.util.function.LongSupplier;

import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.util.text.EnergyDisplay;

import net.minecraft.network.chat.Component;

public class GuiEnergyTab extends GuiElement {

    private final MachineEnergyContainer<?> container;
    private final LongSupplier lastEnergyUsed;

    public GuiEnergyTab(GuiMekanism<?> gui, MachineEnergyContainer<?> container, LongSupplier lastEnergyUsed) {
        super(gui, -26, 138, 26, 26);
        this.container = container;
        this.lastEnergyUsed = lastEnergyUsed;
    }

    @Override
    protected List<Component> getTooltipLines() {
        return List.of(Component.literal(String.format("Using: %,d J/t", lastEnergyUsed.getAsLong())),
                EnergyDisplay.of(container.getEnergy(), container.getMaxEnergy()).getTextComponent());
    }
}
