/*
 * Turns plasma from a single input tank into plasma crystal items, one crystal per cycle, with no
 * input item. The tank, output slot and energy slot are created in getInitialChemicalTanks and
 * getInitialInventory. The constructor then registers them for side config, with an empty
 * item-input list, and for item ejection. canProcess and finishProcess both use the configured
 * plasma per crystal: the first checks stock and output room, and the second drains plasma and
 * inserts the crystal.
 */
package dev.garderix.mekanism_tokamak.machine;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.registry.TokamakChemicals;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.chemical.BasicChemicalTank;
import mekanism.api.chemical.IChemicalTank;
import mekanism.common.capabilities.holder.chemical.ChemicalTankHelper;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.capabilities.holder.slot.InventorySlotHelper;
import mekanism.common.inventory.slot.EnergyInventorySlot;
import mekanism.common.inventory.slot.OutputInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.TileComponentEjector;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/** Solidifies stored plasma into plasma crystals: each cycle drains the configured amount of plasma
 *  and outputs one crystal — no input item needed. */
public class TileEntityPlasmaCrystallizer extends TileEntityTokamakMachine {

    /**
     * Assigned in getInitialChemicalTanks and left without an initializer, because one would run
     * after super() and replace that value.
     */
    public IChemicalTank plasmaTank;
    private OutputInventorySlot outputSlot;

    public TileEntityPlasmaCrystallizer(BlockPos pos, BlockState state) {
        super(TokamakMachines.PLASMA_CRYSTALLIZER, pos, state);

        // The empty list gives the item side config no input slots, since this machine takes no
        // input items.
        configComponent.setupItemIOConfig(List.of(), List.of(outputSlot), energySlot, false);
        configComponent.setupInputConfig(TransmissionType.ENERGY, energyContainer);
        configComponent.setupInputConfig(TransmissionType.CHEMICAL, plasmaTank);

        ejectorComponent = new TileComponentEjector(this);
        ejectorComponent.setOutputData(configComponent, TransmissionType.ITEM);
    }

    @Override
    protected int baseTicksRequired() {
        return TokamakConfig.CRYSTALLIZER_TICKS.get();
    }

    @NotNull
    @Override
    public IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        ChemicalTankHelper builder = ChemicalTankHelper.forSideWithConfig(this);
        // Capacity comes from config when the tank is built, and the filter admits only the mod's
        // plasma chemical.
        builder.addTank(plasmaTank = BasicChemicalTank.inputModern(TokamakConfig.CRYSTALLIZER_PLASMA_CAPACITY.get(),
                stack -> stack.is(TokamakChemicals.PLASMA.get()), listener));
        return builder.build();
    }

    @NotNull
    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        InventorySlotHelper builder = InventorySlotHelper.forSideWithConfig(this);
        builder.addSlot(outputSlot = OutputInventorySlot.at(listener, 17, 35));
        builder.addSlot(energySlot = EnergyInventorySlot.fillOrConvert(energyContainer, this::getLevel, listener, 143, 35));
        return builder.build();
    }

    /**
     * Makes a new one-crystal stack on each call, used for both the simulated insert and the real
     * one.
     */
    private static ItemStack result() {
        return new ItemStack(TokamakItems.PLASMA_CRYSTAL.get());
    }

    @Override
    protected boolean canProcess() {
        // For example, with 100 plasma per crystal and 250 stored, two cycles pass, and the third
        // is blocked at 50 until more plasma arrives.
        return plasmaTank.getStored() >= TokamakConfig.CRYSTALLIZER_PLASMA_PER_CRYSTAL.get()
                && outputSlot.insertItem(result(), Action.SIMULATE, AutomationType.INTERNAL).isEmpty();
    }

    @Override
    protected void finishProcess() {
        // Drains one crystal's worth of plasma, then inserts a single crystal.
        plasmaTank.extract(TokamakConfig.CRYSTALLIZER_PLASMA_PER_CRYSTAL.get(),
                Action.EXECUTE, AutomationType.INTERNAL);
        outputSlot.insertItem(result(), Action.EXECUTE, AutomationType.INTERNAL);
    }
}
