// Stand-in for Mekanism: a slot whose item (an FE battery) charges the machine's energy container.
package mekanism.common.inventory.slot;

import java.util.function.Supplier;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.util.UnitDisplayUtils.EnergyUnit;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

public class EnergyInventorySlot extends BasicInventorySlot {

    private final MachineEnergyContainer<?> container;

    private EnergyInventorySlot(MachineEnergyContainer<?> container, @Nullable IContentsListener listener, int x, int y) {
        super(NOT_EXTERNAL, ALWAYS, EnergyInventorySlot::holdsEnergy, listener, x, y);
        this.container = container;
    }

    /**
     * levelSupplier is ignored, and the slot only draws FE from items with the NeoForge energy
     * capability; Mekanism's slot also turns items into energy through its conversion recipes.
     */
    public static EnergyInventorySlot fillOrConvert(MachineEnergyContainer<?> container, Supplier<Level> levelSupplier,
                                                    @Nullable IContentsListener listener, int x, int y) {
        return new EnergyInventorySlot(container, listener, x, y);
    }

    private static boolean holdsEnergy(ItemStack stack) {
        return stack.getCapability(Capabilities.EnergyStorage.ITEM) != null;
    }

    /** Moves FE from the item in the slot into the container. */
    public void fillContainerOrConvert() {
        if (current.isEmpty() || container.getNeeded() == 0) {
            return;
        }
        IEnergyStorage storage = current.getCapability(Capabilities.EnergyStorage.ITEM);
        if (storage != null && storage.canExtract()) {
            int fe = (int) Math.min(Integer.MAX_VALUE, EnergyUnit.FORGE_ENERGY.convertTo(container.getNeeded()));
            int drawn = storage.extractEnergy(fe, false);
            if (drawn > 0) {
                container.insert(EnergyUnit.FORGE_ENERGY.convertFrom(drawn), Action.EXECUTE, AutomationType.INTERNAL);
                onContentsChanged();
            }
        }
    }
}
