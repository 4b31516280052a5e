// Stand-in for Mekanism: a chemical tank gauge; draws the tank's fill from the bottom up, its tooltip names the label, chemical and amount.
package mekanism.client.gui.element.gauge;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiElement;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class GuiChemicalGauge extends GuiElement {

    private final Supplier<IChemicalTank> tankSupplier;
    private final Supplier<List<IChemicalTank>> tanksSupplier;
    private static final ResourceLocation FILL = ResourceLocation.fromNamespaceAndPath("mekanism", "textures/gui/gauge/fill.png");
    private final GaugeType type;
    @Nullable
    private Component label;

    public GuiChemicalGauge(Supplier<IChemicalTank> tankSupplier, Supplier<List<IChemicalTank>> tanksSupplier, GaugeType type,
                            GuiMekanism<?> gui, int x, int y) {
        super(gui, x, y, type.width, type.height);
        this.tankSupplier = tankSupplier;
        this.tanksSupplier = tanksSupplier;
        this.type = type;
    }

    public GuiChemicalGauge setLabel(Component label) {
        this.label = label;
        return this;
    }

    protected GaugeInfo getGaugeColor() {
        return type.getGaugeInfo();
    }

    public IChemicalTank getTank() {
        return tankSupplier.get();
    }

    @Override
    protected List<Component> getTooltipLines() {
        List<Component> lines = new ArrayList<>();
        if (label != null) {
            lines.add(label);
        }
        IChemicalTank tank = getTank();
        ChemicalStack stack = tank == null ? ChemicalStack.EMPTY : tank.getStack();
        // This stub's tooltip shows a literal "Empty", or the chemical's registry name with a
        // formatted mB amount, whereas Mekanism's gauge shows translated text and the chemical's
        // display name.
        lines.add(stack.isEmpty() ? Component.literal("Empty")
                : Component.literal(stack.getChemical().getRegistryName() + ": " + String.format("%,d", stack.getAmount()) + " mB"));
        return lines;
    }

    @Override
    protected void drawContents(GuiGraphics guiGraphics) {
        IChemicalTank tank = getTank();
        int filled = tank == null || tank.getCapacity() == 0 ? 0 : (int) (height * Math.min(tank.getStored(), tank.getCapacity()) / tank.getCapacity());
        if (filled > 0) {
            guiGraphics.blit(FILL, getX(), getY() + height - filled, 0, 0, width, filled, width, height);
        }
    }
}
