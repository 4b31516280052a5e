/*
 * Lets five lab port blocks pass capabilities through to the block on their far side, along the
 * axis the port faces. Energy, items, fluids and chemicals go through wrapper records that hold a
 * supplier. Each time a wrapper is used, the supplier re-checks the port and looks up the
 * neighbour again. The wrappers only forward insertion: extraction and draining always report
 * nothing. Heat returns the neighbour's own handler at lookup time, with only the axis check. No
 * port ever forwards to another port, so ports cannot be chained.
 */
package dev.garderix.mekanism_tokamak.cleanroom;

import dev.garderix.mekanism_tokamak.block.LabPortBlock;

import java.util.function.Supplier;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/** Forwards capabilities through lab ports to the block behind them, along the axis the port faces. */
public final class LabPortCapabilities {

    /**
     * NeoForge block capabilities sided by the queried face; a null side means an unsided query.
     */
    private static final BlockCapability<IEnergyStorage, @Nullable Direction> ENERGY = Capabilities.EnergyStorage.BLOCK;
    private static final BlockCapability<IItemHandler, @Nullable Direction> ITEMS = Capabilities.ItemHandler.BLOCK;
    private static final BlockCapability<IFluidHandler, @Nullable Direction> FLUIDS = Capabilities.FluidHandler.BLOCK;

    private LabPortCapabilities() {
    }

    /**
     * Each block gets one capability type. The first four hand out a new wrapper for every lookup,
     * and the wrapper decides on each call whether to pass anything through.
     */
    public static void register(RegisterCapabilitiesEvent event, Block energy, Block logistical, Block mechanical, Block pressurized, Block thermodynamic) {
        event.registerBlock(ENERGY, (level, pos, state, blockEntity, side) ->
                onAxis(state, side) ? new ForwardEnergy(target(ENERGY, level, pos, side)) : null, energy);
        event.registerBlock(ITEMS, (level, pos, state, blockEntity, side) ->
                onAxis(state, side) ? new ForwardItems(target(ITEMS, level, pos, side)) : null, logistical);
        event.registerBlock(FLUIDS, (level, pos, state, blockEntity, side) ->
                onAxis(state, side) ? new ForwardFluids(target(FLUIDS, level, pos, side)) : null, mechanical);
        event.registerBlock(mekanism.common.capabilities.Capabilities.CHEMICAL.block(), (level, pos, state, blockEntity, side) ->
                onAxis(state, side) ? new ForwardChemicals(target(mekanism.common.capabilities.Capabilities.CHEMICAL.block(), level, pos, side)) : null, pressurized);
        // Heat skips the wrapper, so it has no check on the OUTPUT value or the room side; any
        // face on the axis gets the neighbour's heat handler directly.
        event.registerBlock(mekanism.common.capabilities.Capabilities.HEAT, (level, pos, state, blockEntity, side) ->
                onAxis(state, side) ? opposite(mekanism.common.capabilities.Capabilities.HEAT, level, pos, side) : null, thermodynamic);
    }

    /**
     * Unsided queries get nothing. Both faces on the facing axis pass, so a port facing north
     * answers on its north and south faces but not on east, west, up or down.
     */
    private static boolean onAxis(BlockState state, @Nullable Direction side) {
        return side != null && side.getAxis() == state.getValue(LabPortBlock.FACING).getAxis();
    }

    /** Looks up the neighbour's capability on each use, only while the side is the one the port accepts from. */
    private static <T> Supplier<@Nullable T> target(BlockCapability<T, @Nullable Direction> capability,
                                                   Level level, BlockPos pos, Direction side) {
        return () -> {
            BlockState current = level.getBlockState(pos);
            // Once the port is gone the supplier yields null, and every wrapper method falls back
            // to zero, empty or the unchanged input.
            if (!(current.getBlock() instanceof LabPortBlock)) {
                return null;
            }
            Direction inside = inside(level, pos, current);
            // With OUTPUT set, only queries from the room side pass, reaching the block outside.
            // Otherwise only queries from outside pass, reaching the block inside. The other
            // on-axis face gets null even though onAxis accepted it.
            Direction accepting = current.getValue(LabPortBlock.OUTPUT) ? inside : inside.getOpposite();
            return side == accepting ? opposite(capability, level, pos, side) : null;
        };
    }

    /**
     * Returns the direction pointing into the room. If the block behind the facing (pos minus
     * facing) is inside the room, that direction is facing's opposite; otherwise it is facing
     * itself.
     */
    private static Direction inside(Level level, BlockPos pos, BlockState state) {
        Direction facing = state.getValue(LabPortBlock.FACING);
        return CleanroomControllerBlockEntity.isInsideRoom(level, pos.relative(facing.getOpposite()))
                ? facing.getOpposite() : facing;
    }

    /** Capability of the block on the far side of the port; never another port. */
    private static <T> @Nullable T opposite(BlockCapability<T, @Nullable Direction> capability,
                                            Level level, BlockPos pos, Direction side) {
        // For a query on side S the neighbour sits at pos minus S, and its face S touches the
        // port. Example: a port at (0,0,0) asked on EAST looks up (-1,0,0) with side EAST.
        var target = pos.relative(side.getOpposite());
        if (level.getBlockState(target).getBlock() instanceof LabPortBlock) {
            return null;
        }
        return level.getCapability(capability, target, side);
    }

    /**
     * Receive-only energy view of the neighbour. Each read fetches the target again, so an absent
     * or refused target reads as zero.
     */
    private record ForwardEnergy(Supplier<@Nullable IEnergyStorage> target) implements IEnergyStorage {

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            IEnergyStorage storage = target.get();
            return storage == null ? 0 : storage.receiveEnergy(maxReceive, simulate);
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            // Extraction is always refused, so energy only moves one way through the port.
            return 0;
        }

        @Override
        public int getEnergyStored() {
            IEnergyStorage storage = target.get();
            return storage == null ? 0 : storage.getEnergyStored();
        }

        @Override
        public int getMaxEnergyStored() {
            IEnergyStorage storage = target.get();
            return storage == null ? 0 : storage.getMaxEnergyStored();
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        @Override
        public boolean canReceive() {
            IEnergyStorage storage = target.get();
            return storage != null && storage.canReceive();
        }
    }

    /**
     * Insert-only item view. Slot indexes are checked against the current target's size on every
     * call, since the target can change between calls.
     */
    private record ForwardItems(Supplier<@Nullable IItemHandler> target) implements IItemHandler {

        @Override
        public int getSlots() {
            IItemHandler handler = target.get();
            return handler == null ? 0 : handler.getSlots();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            IItemHandler handler = target.get();
            return handler == null || slot >= handler.getSlots() ? ItemStack.EMPTY : handler.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            IItemHandler handler = target.get();
            // Returning the input stack means nothing was inserted, the usual remainder result
            // when there is no target or the slot is out of range.
            return handler == null || slot >= handler.getSlots() ? stack : handler.insertItem(slot, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Extraction is always empty, so items only move one way through the port.
            return ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            IItemHandler handler = target.get();
            return handler == null || slot >= handler.getSlots() ? 0 : handler.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            IItemHandler handler = target.get();
            return handler != null && slot < handler.getSlots() && handler.isItemValid(slot, stack);
        }
    }

    /**
     * Fill-only fluid view of the neighbour, with tank indexes bounded by the current target's
     * tank count.
     */
    private record ForwardFluids(Supplier<@Nullable IFluidHandler> target) implements IFluidHandler {

        @Override
        public int getTanks() {
            IFluidHandler handler = target.get();
            return handler == null ? 0 : handler.getTanks();
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            IFluidHandler handler = target.get();
            return handler == null || tank >= handler.getTanks() ? FluidStack.EMPTY : handler.getFluidInTank(tank);
        }

        @Override
        public int getTankCapacity(int tank) {
            IFluidHandler handler = target.get();
            return handler == null || tank >= handler.getTanks() ? 0 : handler.getTankCapacity(tank);
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            IFluidHandler handler = target.get();
            return handler != null && tank < handler.getTanks() && handler.isFluidValid(tank, stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            IFluidHandler handler = target.get();
            // fill is not per tank, so it needs no index check, only a target.
            return handler == null ? 0 : handler.fill(resource, action);
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Both drain overloads return empty, so fluids only move one way through the port.
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return FluidStack.EMPTY;
        }
    }

    /**
     * Insert-only chemical view of the neighbour, matching the item and fluid wrappers.
     */
    private record ForwardChemicals(Supplier<@Nullable IChemicalHandler> target) implements IChemicalHandler {

        @Override
        public int getChemicalTanks() {
            IChemicalHandler handler = target.get();
            return handler == null ? 0 : handler.getChemicalTanks();
        }

        @Override
        public ChemicalStack getChemicalInTank(int tank) {
            IChemicalHandler handler = target.get();
            return handler == null || tank >= handler.getChemicalTanks() ? ChemicalStack.EMPTY : handler.getChemicalInTank(tank);
        }

        /**
         * Writes through this method are ignored, so the neighbour's contents change only through
         * insertChemical.
         */
        @Override
        public void setChemicalInTank(int tank, ChemicalStack stack) {
        }

        @Override
        public long getChemicalTankCapacity(int tank) {
            IChemicalHandler handler = target.get();
            return handler == null || tank >= handler.getChemicalTanks() ? 0 : handler.getChemicalTankCapacity(tank);
        }

        @Override
        public boolean isValid(int tank, ChemicalStack stack) {
            IChemicalHandler handler = target.get();
            return handler != null && tank < handler.getChemicalTanks() && handler.isValid(tank, stack);
        }

        @Override
        public ChemicalStack insertChemical(int tank, ChemicalStack stack, Action action) {
            IChemicalHandler handler = target.get();
            // As with items, handing back the whole stack reports that nothing was accepted.
            return handler == null || tank >= handler.getChemicalTanks() ? stack : handler.insertChemical(tank, stack, action);
        }

        @Override
        public ChemicalStack extractChemical(int tank, long amount, Action action) {
            // Extraction is always empty, so chemicals only move one way.
            return ChemicalStack.EMPTY;
        }
    }
}
