/*
 * Each fan keeps its own energy buffer, steam tank and water tank, but only the tower's master
 * uses them. Every 40 server ticks a fan asks CoolingTowerStructure for its tower's fan positions
 * and picks the one with the smallest packed long as master. The master condenses steam each tick
 * and mirrors the result into every listed fan's ACTIVE state. The port getters read the face's
 * FanPort from the block state and hand out views that look up the master on each call, so any fan
 * face feeds the shared tanks. With no loaded master they accept nothing and report zero.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.client.sound.LoopingSounds;
import dev.garderix.mekanism_tokamak.cooling.CoolingTowerStructure;
import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;
import dev.garderix.mekanism_tokamak.registry.TokamakSounds;
import dev.garderix.mekanism_tokamak.util.ChemicalHandlerView;
import dev.garderix.mekanism_tokamak.util.EnergyBuffer;

import java.util.Comparator;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.BasicChemicalTank;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.api.chemical.IChemicalTank;
import mekanism.common.registries.MekanismChemicals;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.Nullable;

/**
 * Cooling tower fan. Each fan has its own energy buffer, steam tank and water tank. Whenever
 * {@link CoolingTowerStructure} says a fan is part of a
 * complete tower, the fan with the smallest packed position is the <b>master</b>: its tanks are
 * exposed through every fan's ports, and it condenses steam. Without a master the ports expose
 * nothing.
 */
public class CoolingFanBlockEntity extends BlockEntity {

    private final EnergyBuffer energy = new EnergyBuffer(1_000_000, 100_000, 0, this::setChanged);
    /**
     * Accepts only Mekanism steam. The capacity is read from the config when this block entity is
     * constructed.
     */
    private final IChemicalTank steam = BasicChemicalTank.inputModern(
            TokamakConfig.COOLING_TANK_CAPACITY.get(),
            stack -> stack.is(MekanismChemicals.STEAM.get()), this::setChanged);
    /**
     * The filter rejects every fluid except water.
     */
    private final FluidTank water = new FluidTank(TokamakConfig.COOLING_TANK_CAPACITY.get(),
            stack -> stack.is(Fluids.WATER)) {
        @Override
        protected void onContentsChanged() {
            // Marks the block entity dirty on every fill or drain so the water amount gets saved.
            setChanged();
        }
    };

    /**
     * These views are built once per fan and resolve the master anew on every call. A capability
     * holder can keep the same object while the tower forms, breaks or changes master.
     */
    private final IChemicalHandler steamInput = new ChemicalHandlerView(this::steamTanks, this::setChanged);
    private final IEnergyStorage energyInput = new EnergyInput();
    private final IFluidHandler waterInput = new WaterInput();

    /**
     * Fan positions from the last validation, empty until then or while the tower is incomplete.
     * Only the master's list is used, to switch ACTIVE on and off.
     */
    private List<BlockPos> fans = List.of();
    @Nullable
    private BlockPos masterPos;
    /**
     * Starts at 0, so the first server tick decrements to -1 and validates at once. After that,
     * validation runs every 40 ticks.
     */
    private int validateCooldown;

    public CoolingFanBlockEntity(BlockPos pos, BlockState state) {
        super(TokamakBlockEntities.COOLING_FAN.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CoolingFanBlockEntity fan) {
        if (--fan.validateCooldown <= 0) {
            // The cast relies on serverTick being reached only with a server level.
            fan.validate((ServerLevel) level);
            fan.validateCooldown = 40;
        }
        if (fan.isMaster()) {
            fan.condense();
        }
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, CoolingFanBlockEntity fan) {
        // An active fan without UP set keeps the looping fan sound playing just above it.
        if (state.getValue(CoolingFanBlock.ACTIVE) && !state.getValue(CoolingFanBlock.UP)) {
            LoopingSounds.keepAlive(pos, pos.above().getBottomCenter(), TokamakSounds.COOLING_FAN.get(), 1.0F);
        }
    }

    private void validate(ServerLevel level) {
        // An empty Optional from the structure check means no complete tower and becomes an empty
        // list. An empty list yields a null master.
        List<BlockPos> found = CoolingTowerStructure.validate(level, worldPosition).orElse(List.of());
        BlockPos master = found.stream().min(Comparator.comparingLong(BlockPos::asLong)).orElse(null);
        // If both the fan list and the master are unchanged, return early so no ACTIVE states are
        // touched. List.equals is order-sensitive, so the same fans in a new order count as a
        // change.
        if (found.equals(fans) && (master == null ? masterPos == null : master.equals(masterPos))) {
            return;
        }
        if (found.isEmpty()) {
            // No longer part of a complete tower: switch this fan off, and a master also the fans
            // its condense kept on.
            (isMaster() ? fans : List.of(worldPosition)).forEach(fan -> setActive(level, fan, false));
        }
        fans = found;
        masterPos = master;
    }

    private boolean isMaster() {
        return worldPosition.equals(masterPos);
    }

    @Nullable
    private CoolingFanBlockEntity master() {
        // Returns null without looking up the block entity when the master's chunk isn't loaded.
        if (masterPos == null || level == null || !level.isLoaded(masterPos)) {
            return null;
        }
        // The fan at masterPos must itself agree that it is master. A stale masterPos, or a master
        // whose own validation hasn't caught up, yields null.
        return level.getBlockEntity(masterPos) instanceof CoolingFanBlockEntity master && master.isMaster() ? master : null;
    }

    private void condense() {
        // The amount is the smallest of four limits: the rate, the steam stored (a long, hence the
        // cast), energy divided by energy per mB, and water times steam per water. Example: rate
        // 100, steam 500, energy 1000 at 20 per mB gives 50, and water 10 at 4 steam per water
        // gives 40, so amount is 40.
        int amount = (int) Math.min(TokamakConfig.COOLING_CONDENSE_RATE.get(), steam.getStored());
        amount = Math.min(amount, energy.getEnergyStored() / TokamakConfig.COOLING_ENERGY_PER_MB.get());
        amount = Math.min(amount, water.getFluidAmount() * TokamakConfig.COOLING_STEAM_PER_WATER.get());
        if (amount > 0) {
            // Continuing the example, this spends 40 × 20 = 800 energy.
            energy.consume(amount * TokamakConfig.COOLING_ENERGY_PER_MB.get());
            steam.extract(amount, Action.EXECUTE, AutomationType.INTERNAL);
            // Rounding up charges a whole mB of water for a partial one: 41 steam at 4 per water
            // drains 11. It can't exceed the water held, because the amount was capped at water ×
            // ratio.
            water.drain(Math.ceilDiv(amount, TokamakConfig.COOLING_STEAM_PER_WATER.get()), IFluidHandler.FluidAction.EXECUTE);
        }
        // Runs every master tick. setActive only writes states that differ, so a steady tower
        // sends no block updates.
        boolean active = amount > 0;
        for (BlockPos fan : fans) {
            setActive(level, fan, active);
        }
    }

    /**
     * Skips positions that no longer hold a fan block. UPDATE_CLIENTS syncs the new state to
     * clients, which is what clientTick reads for the fan sound.
     */
    private static void setActive(Level level, BlockPos pos, boolean active) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof CoolingFanBlock && state.getValue(CoolingFanBlock.ACTIVE) != active) {
            level.setBlock(pos, state.setValue(CoolingFanBlock.ACTIVE, active), Block.UPDATE_CLIENTS);
        }
    }

    // -- Ports -------------------------------------------------------------

    @Nullable
    private FanPort port(@Nullable Direction side) {
        // A null side, as used for sideless access, has no port, so all three handler getters
        // return null.
        if (side == null) {
            return null;
        }
        // A face without a port property on this state has no port.
        EnumProperty<FanPort> property = CoolingFanBlock.portProperty(getBlockState(), side);
        return property == null ? null : getBlockState().getValue(property);
    }

    private List<IChemicalTank> steamTanks() {
        CoolingFanBlockEntity master = master();
        // The list is empty when there is no master, so the steam view then has no tanks to fill.
        return master == null ? List.of() : List.of(master.steam);
    }

    @Nullable
    public IChemicalHandler getChemicalHandler(@Nullable Direction side) {
        // Each face exposes at most one handler kind, chosen by its port value.
        return port(side) == FanPort.REACTOR ? steamInput : null;
    }

    @Nullable
    public IFluidHandler getFluidHandler(@Nullable Direction side) {
        return port(side) == FanPort.WATER ? waterInput : null;
    }

    @Nullable
    public IEnergyStorage getEnergyHandler(@Nullable Direction side) {
        return port(side) == FanPort.ENERGY ? energyInput : null;
    }

    /**
     * Insert-only energy view that forwards to the master's buffer and reports zero without a
     * master.
     */
    private class EnergyInput implements IEnergyStorage {
        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            CoolingFanBlockEntity master = master();
            return master == null ? 0 : master.energy.receiveEnergy(toReceive, simulate);
        }

        @Override
        public int extractEnergy(int toExtract, boolean simulate) {
            // Extraction is always refused, matching canExtract.
            return 0;
        }

        @Override
        public int getEnergyStored() {
            CoolingFanBlockEntity master = master();
            return master == null ? 0 : master.energy.getEnergyStored();
        }

        @Override
        public int getMaxEnergyStored() {
            CoolingFanBlockEntity master = master();
            return master == null ? 0 : master.energy.getMaxEnergyStored();
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        @Override
        public boolean canReceive() {
            return true;
        }
    }

    /**
     * Insert-only water view over the master's tank.
     */
    private class WaterInput implements IFluidHandler {
        @Nullable
        private FluidTank tank() {
            CoolingFanBlockEntity master = master();
            return master == null ? null : master.water;
        }

        @Override
        public int getTanks() {
            // Always reports one tank, even without a master, in which case it looks empty.
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int index) {
            FluidTank tank = tank();
            return tank == null ? FluidStack.EMPTY : tank.getFluid();
        }

        @Override
        public int getTankCapacity(int index) {
            // Reports the configured capacity whether or not a master is present.
            return TokamakConfig.COOLING_TANK_CAPACITY.get();
        }

        @Override
        public boolean isFluidValid(int index, FluidStack stack) {
            return stack.is(Fluids.WATER);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            FluidTank tank = tank();
            return tank == null ? 0 : tank.fill(resource, action);
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Both drain methods return empty, so water can only be put in.
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return FluidStack.EMPTY;
        }
    }

    // -- Status / persistence ----------------------------------------------

    public Component status() {
        // Status always describes the master's stores, so every fan of a tower shows the same
        // numbers.
        CoolingFanBlockEntity master = master();
        if (master == null) {
            return Component.translatable("message.mekanism_tokamak.cooling_tower.incomplete");
        }
        return Component.translatable("message.mekanism_tokamak.cooling_tower.status",
                String.format("%,d", master.steam.getStored()),
                String.format("%,d", master.water.getFluidAmount()),
                String.format("%,d", master.energy.getEnergyStored()));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Every fan saves its own stores, whether or not it is master.
        tag.put("energy", energy.serializeNBT(registries));
        tag.put("steam", steam.serializeNBT(registries));
        tag.put("water", water.writeToNBT(registries, new CompoundTag()));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Energy is only loaded when its key is present. Steam and water are read through
        // getCompound, which returns an empty tag for a missing key.
        if (tag.contains("energy")) {
            energy.deserializeNBT(registries, tag.get("energy"));
        }
        steam.deserializeNBT(registries, tag.getCompound("steam"));
        water.readFromNBT(registries, tag.getCompound("water"));
    }
}
