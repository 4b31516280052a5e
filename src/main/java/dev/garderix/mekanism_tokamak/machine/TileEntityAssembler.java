/*
 * Runs the assembler: a 4x4 grid of input slots feeds AssemblerRecipe.matches, and when a recipe
 * matches and its output fits, the machine consumes the ingredient counts and produces the output.
 * getInitialInventory fills the slot fields, and the constructor then wires them into side config
 * and the item ejector. Both canProcess and finishProcess look the recipe up again from the live
 * grid instead of caching it.
 */
package dev.garderix.mekanism_tokamak.machine;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.capabilities.holder.slot.InventorySlotHelper;
import mekanism.common.inventory.slot.EnergyInventorySlot;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.inventory.slot.OutputInventorySlot;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.tile.component.TileComponentEjector;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TileEntityAssembler extends TileEntityTokamakMachine {

    /** 4x4 item-input grid. */
    public static final int GRID = 4;
    public static final int GRID_X = 17;
    public static final int GRID_Y = 18;
    public static final int OUTPUT_X = 134;
    public static final int OUTPUT_Y = 45;

    public static final int GUI_OFFSET = 20;

    /**
     * These fields have no initializers. Java runs field initializers after super() returns, so an
     * initializer would discard any value assigned during the superclass constructor.
     */
    private List<IInventorySlot> inputSlots;
    private OutputInventorySlot outputSlot;

    public TileEntityAssembler(BlockPos pos, BlockState state) {
        super(TokamakMachines.ASSEMBLER, pos, state);

        // Uses inputSlots, outputSlot and energySlot as already assigned by getInitialInventory.
        configComponent.setupItemIOConfig(inputSlots, List.of(outputSlot), energySlot, false);
        configComponent.setupInputConfig(TransmissionType.ENERGY, energyContainer);

        ejectorComponent = new TileComponentEjector(this);
        ejectorComponent.setOutputData(configComponent, TransmissionType.ITEM);
    }

    @Override
    protected int baseTicksRequired() {
        // The duration comes from the controller recipe's configured ticks, whichever recipe
        // findRecipe matched.
        return AssemblerRecipe.TOKAMAK_CONTROLLER.ticks();
    }

    @NotNull
    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        InventorySlotHelper builder = InventorySlotHelper.forSideWithConfig(this);
        inputSlots = new ArrayList<>();
        // Slots are laid out row by row with 18-pixel spacing. The slot at row 1, column 2 sits at
        // 17 + 36 = 53, 18 + 18 = 36, and the last slot sits at 71, 72. inputSlots keeps this
        // order, which is the order finishProcess drains them in.
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                InputInventorySlot slot = InputInventorySlot.at(listener,
                        GRID_X + column * 18, GRID_Y + row * 18);
                inputSlots.add(slot);
                builder.addSlot(slot);
            }
        }
        builder.addSlot(outputSlot = OutputInventorySlot.at(listener, OUTPUT_X, OUTPUT_Y));
        builder.addSlot(energySlot = EnergyInventorySlot.fillOrConvert(energyContainer, this::getLevel,
                listener, 134, 72));
        return builder.build();
    }

    private List<ItemStack> stacks() {
        return inputSlots.stream().map(IInventorySlot::getStack).toList();
    }

    /** The matching recipe for the current input grid, or null. */
    @Nullable
    private AssemblerRecipe findRecipe() {
        List<ItemStack> stacks = stacks();
        for (AssemblerRecipe recipe : AssemblerRecipe.ALL) {
            if (recipe.matches(stacks)) {
                return recipe;
            }
        }
        return null;
    }

    @Override
    protected boolean canProcess() {
        // A simulated insert that returns an empty remainder means the whole output stack fits in
        // the output slot.
        AssemblerRecipe recipe = findRecipe();
        return recipe != null && outputSlot.insertItem(recipe.output().get(), Action.SIMULATE,
                AutomationType.INTERNAL).isEmpty();
    }

    @Override
    protected void finishProcess() {
        AssemblerRecipe recipe = findRecipe();
        // If the grid changed since canProcess and no longer matches, nothing is consumed or
        // produced.
        if (recipe == null) {
            return;
        }
        // Each line drains slots in grid order until its count is met. If 8 ingots are needed,
        // with 5 in slot 0 and 5 in slot 3, it takes 5 and then 3, leaving 2 behind.
        for (AssemblerRecipe.Input input : recipe.inputs()) {
            int remaining = input.count();
            for (IInventorySlot slot : inputSlots) {
                if (remaining > 0 && input.ingredient().get().test(slot.getStack())) {
                    remaining -= slot.extractItem(remaining, Action.EXECUTE, AutomationType.INTERNAL).getCount();
                }
            }
        }
        outputSlot.insertItem(recipe.output().get(), Action.EXECUTE, AutomationType.INTERNAL);
    }
}
