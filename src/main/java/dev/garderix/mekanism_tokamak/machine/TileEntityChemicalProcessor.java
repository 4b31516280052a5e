/*
 * Shared base for machines that turn one item plus one chemical into an output item over time;
 * each subclass chooses a ProcessingRecipe constant through recipe(). getInitialInventory and
 * getInitialChemicalTanks create the input, output and energy slots and a single chemical tank,
 * whose filters accept only that recipe's item and chemical. The constructor then registers them
 * for side config and item ejection. canProcess checks the recipe's amounts, and finishProcess
 * removes and adds those same amounts.
 */
package dev.garderix.mekanism_tokamak.machine;

import dev.garderix.mekanism_tokamak.TokamakConfig;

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
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.inventory.slot.OutputInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.TileComponentEjector;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/** The three item+chemical processors (leacher, reduction furnace, lithography): one input item +
 *  one chemical -> one output item, over time. Each instance fixes its recipe via {@link #recipe()}. */
public abstract class TileEntityChemicalProcessor extends TileEntityTokamakMachine {

    /**
     * Assigned in getInitialChemicalTanks. Like the slot fields, it has no initializer, because
     * one would run after super() and replace a value set during the superclass constructor.
     */
    public IChemicalTank chemicalTank;
    private InputInventorySlot inputSlot;
    private OutputInventorySlot outputSlot;

    protected TileEntityChemicalProcessor(Holder<Block> block, BlockPos pos, BlockState state) {
        super(block, pos, state);

        // Uses the slots and tank already assigned by the getInitial methods.
        configComponent.setupItemIOConfig(inputSlot, outputSlot, energySlot);
        configComponent.setupInputConfig(TransmissionType.ENERGY, energyContainer);
        configComponent.setupInputConfig(TransmissionType.CHEMICAL, chemicalTank);

        ejectorComponent = new TileComponentEjector(this);
        ejectorComponent.setOutputData(configComponent, TransmissionType.ITEM);
    }

    /** The fixed recipe this instance runs. */
    public abstract ProcessingRecipe recipe();

    @Override
    protected int baseTicksRequired() {
        return recipe().ticks();
    }

    @NotNull
    @Override
    public IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        ChemicalTankHelper builder = ChemicalTankHelper.forSideWithConfig(this);
        // Capacity is read from config once, when the tank is created. The filter calls recipe()
        // on each check, so it admits only that recipe's chemical.
        builder.addTank(chemicalTank = BasicChemicalTank.inputModern(TokamakConfig.PROCESSOR_CHEMICAL_CAPACITY.get(),
                stack -> stack.is(recipe().chemical().get()), listener));
        return builder.build();
    }

    @NotNull
    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        InventorySlotHelper builder = InventorySlotHelper.forSideWithConfig(this);
        // The input slot accepts only the recipe's input item, and all three slots share the row
        // at y = 41.
        builder.addSlot(inputSlot = InputInventorySlot.at(stack -> stack.is(recipe().input().get()), listener, 55, 41));
        builder.addSlot(outputSlot = OutputInventorySlot.at(listener, 116, 41));
        builder.addSlot(energySlot = EnergyInventorySlot.fillOrConvert(energyContainer, this::getLevel, listener, 143, 41));
        return builder.build();
    }

    @Override
    protected boolean canProcess() {
        ProcessingRecipe recipe = recipe();
        // All three conditions must hold. For LEACHING that means at least one raw wolframite, at
        // least chemicalAmount of stored sulfuric acid, and room for the full outputStack;
        // otherwise the cycle does not start.
        return inputSlot.getCount() >= recipe.inputCount()
                && chemicalTank.getStored() >= recipe.chemicalAmount()
                && outputSlot.insertItem(recipe.outputStack(), Action.SIMULATE, AutomationType.INTERNAL).isEmpty();
    }

    @Override
    protected void finishProcess() {
        ProcessingRecipe recipe = recipe();
        // Removes the same amounts canProcess checked, then inserts the output. No step here
        // re-checks those amounts.
        inputSlot.extractItem(recipe.inputCount(), Action.EXECUTE, AutomationType.INTERNAL);
        chemicalTank.extract(recipe.chemicalAmount(), Action.EXECUTE, AutomationType.INTERNAL);
        outputSlot.insertItem(recipe.outputStack(), Action.EXECUTE, AutomationType.INTERNAL);
    }

    /**
     * Each subclass pairs its block holder with one static recipe. recipe() reads no instance
     * state, so it returns the same constant whenever the tank and slot filters call it.
     */
    public static class ReductionFurnace extends TileEntityChemicalProcessor {

        public ReductionFurnace(BlockPos pos, BlockState state) {
            super(TokamakMachines.REDUCTION_FURNACE, pos, state);
        }

        @Override
        public ProcessingRecipe recipe() {
            return ProcessingRecipe.REDUCTION;
        }
    }

    public static class Leacher extends TileEntityChemicalProcessor {

        public Leacher(BlockPos pos, BlockState state) {
            super(TokamakMachines.CHEMICAL_LEACHER, pos, state);
        }

        @Override
        public ProcessingRecipe recipe() {
            return ProcessingRecipe.LEACHING;
        }
    }

    public static class Lithography extends TileEntityChemicalProcessor {

        public Lithography(BlockPos pos, BlockState state) {
            super(TokamakMachines.LITHOGRAPHY_STATION, pos, state);
        }

        @Override
        public ProcessingRecipe recipe() {
            return ProcessingRecipe.LITHOGRAPHY;
        }
    }
}
