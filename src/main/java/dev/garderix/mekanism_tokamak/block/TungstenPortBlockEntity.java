/*
 * Each server tick, a port linked to a loaded, formed tokamak controller moves chemicals according
 * to the MODE property of its block state. Plasma and cooling modes push the controller's plasma
 * or steam tank into neighbours, and fuel mode pulls deuterium and tritium from them. The same
 * mode decides which capability is exposed: a chemical view over exposedTanks, or, in energy mode,
 * receive-only access to the controller's energy buffer. Because of this, link and mode changes
 * invalidate the port's capabilities. Only the controller position is saved; the mode lives in the
 * block state.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;
import dev.garderix.mekanism_tokamak.util.ChemicalHandlerView;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IConfigurable;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.chemical.IMekanismChemicalHandler;
import mekanism.common.capabilities.Capabilities;
import mekanism.generators.common.registries.GeneratorsChemicals;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

/** A port on a tokamak that moves chemicals or energy for its controller, depending on its mode. */
public class TungstenPortBlockEntity extends BlockEntity implements IConfigurable {

    /**
     * Null while unlinked. It is set through link and saved under the "controller" key.
     */
    @Nullable
    private BlockPos controllerPos;

    /**
     * A single view that calls exposedTanks on each use, so it follows mode and controller changes
     * without being rebuilt; setChanged is handed to it as its change callback.
     */
    private final IChemicalHandler chemicalHandler = new ChemicalHandlerView(this::exposedTanks, this::setChanged);

    public TungstenPortBlockEntity(BlockPos pos, BlockState state) {
        super(TokamakBlockEntities.TUNGSTEN_PORT.get(), pos, state);
    }

    /**
     * Nothing moves unless getController finds a formed controller. ENERGY falls into the default
     * branch because energy only arrives through getEnergyHandler.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, TungstenPortBlockEntity port) {
        TokamakControllerBlockEntity controller = port.getController();
        if (controller == null) {
            return;
        }
        switch (state.getValue(TungstenPortBlock.MODE)) {
            case PLASMA -> port.pushChemical(controller.getPlasma());
            case FUEL -> {
                // Deuterium is topped up first and tritium second, each with its own pass over all
                // six sides.
                port.pullFuel(controller.getDeuterium(), GeneratorsChemicals.DEUTERIUM.get());
                port.pullFuel(controller.getTritium(), GeneratorsChemicals.TRITIUM.get());
            }
            case COOLING -> port.pushChemical(controller.getSteam());
            default -> {}
        }
    }

    /** Draws fuel from every neighbouring chemical handler that is not another port. */
    private void pullFuel(IChemicalTank tank, Chemical fuel) {
        for (Direction side : Direction.values()) {
            // This is recomputed for every side because the previous side's insert lowers
            // getNeeded. Example: needed 500 and rate 200 give pulls of 200, 200 and then 100,
            // after which the next side sees 0 and the loop returns.
            long want = Math.min(tank.getNeeded(), TokamakConfig.PORT_PULL_RATE.get());
            if (want <= 0) {
                return;
            }
            BlockPos pos = worldPosition.relative(side);
            // skip other ports
            if (level.getBlockEntity(pos) instanceof TungstenPortBlockEntity) {
                continue;
            }
            // The capability is asked for on the neighbour's face that touches this port, and the
            // extraction is executed at once.
            ChemicalStack pulled = extract(level.getCapability(Capabilities.CHEMICAL.block(), pos, side.getOpposite()), fuel, want);
            // fall back to the neighbour's own tanks
            if (pulled.isEmpty() && level.getBlockEntity(pos) instanceof IMekanismChemicalHandler handler) {
                // This path is only taken when the capability gave nothing; it reads the
                // neighbour's tanks directly with the INTERNAL automation type.
                pulled = extractInternal(handler, fuel, want);
            }
            if (!pulled.isEmpty()) {
                // The pulled amount was capped at tank.getNeeded() above, so it is sized to the
                // free space.
                tank.insert(pulled, Action.EXECUTE, AutomationType.INTERNAL);
            }
        }
    }

    private static ChemicalStack extract(@Nullable IChemicalHandler handler, Chemical fuel, long amount) {
        // A missing capability yields EMPTY. Otherwise it asks for exactly amount of fuel.
        return handler == null ? ChemicalStack.EMPTY : handler.extractChemical(fuel.getStack(amount), Action.EXECUTE);
    }

    private static ChemicalStack extractInternal(IMekanismChemicalHandler handler, Chemical fuel, long amount) {
        // The side-less query returns all tanks. Only the first tank already holding this fuel is
        // drawn from, even if it holds less than amount.
        for (IChemicalTank tank : handler.getChemicalTanks(null)) {
            if (tank.getStack().is(fuel)) {
                return tank.extract(amount, Action.EXECUTE, AutomationType.INTERNAL);
            }
        }
        return ChemicalStack.EMPTY;
    }

    /**
     * Offers the whole tank to each accepting neighbour in turn until the tank is empty.
     */
    private void pushChemical(IChemicalTank tank) {
        for (Direction side : Direction.values()) {
            if (tank.isEmpty()) {
                return;
            }
            BlockPos pos = worldPosition.relative(side);
            IChemicalHandler target = level.getCapability(Capabilities.CHEMICAL.block(), pos, side.getOpposite());
            if (target == null) {
                continue;
            }
            // skip other ports
            if (level.getBlockEntity(pos) instanceof TungstenPortBlockEntity) {
                continue;
            }
            // Simulate, insert, then extract only what was accepted. Example: 1000 stored with a
            // neighbour taking 300 leaves rest 700, so 300 is removed.
            ChemicalStack offer = tank.extract(tank.getStored(), Action.SIMULATE, AutomationType.INTERNAL);
            ChemicalStack rest = target.insertChemical(offer, Action.EXECUTE);
            tank.extract(offer.getAmount() - rest.getAmount(), Action.EXECUTE, AutomationType.INTERNAL);
        }
    }

    /**
     * Returns null unless the position is set, its chunk is loaded and the block entity there is a
     * formed controller; isLoaded is checked before the block entity is looked up.
     */
    @Nullable
    public TokamakControllerBlockEntity getController() {
        if (controllerPos != null && level != null && level.isLoaded(controllerPos)
            && level.getBlockEntity(controllerPos) instanceof TokamakControllerBlockEntity controller
            && controller.isFormed()) {
            return controller;
        }
        return null;
    }

    public void link(@Nullable BlockPos pos) {
        // This is a null-aware comparison, so relinking to the same position does nothing. The
        // level must already be set.
        if (pos == null ? controllerPos != null : !pos.equals(controllerPos)) {
            controllerPos = pos;
            setChanged();
            // Both capability getters depend on the controller, so cached lookups must be
            // refreshed.
            level.invalidateCapabilities(worldPosition);
        }
    }

    /** Shows the current port mode; sneak-clicking cycles it. */
    public InteractionResult onRightClick(Player player) {
        // The true flag shows the message above the hotbar instead of in chat.
        player.displayClientMessage(Component.translatable("message.mekanism_tokamak.port_mode", modeName(mode())), true);
        return InteractionResult.SUCCESS;
    }

    public InteractionResult onSneakRightClick(Player player) {
        PortMode next = mode().next();
        // Neighbours are notified and clients receive the new state.
        level.setBlock(worldPosition, getBlockState().setValue(TungstenPortBlock.MODE, next), Block.UPDATE_ALL);
        // the exposed capabilities depend on the mode
        level.invalidateCapabilities(worldPosition);
        setChanged();
        player.displayClientMessage(Component.translatable("message.mekanism_tokamak.port_mode_changed", modeName(next)), true);
        return InteractionResult.SUCCESS;
    }

    private static Component modeName(PortMode mode) {
        // The key is built from the mode's serialized name, so each mode needs a matching
        // translation.
        return Component.translatable("message.mekanism_tokamak.port_mode." + mode.getSerializedName());
    }

    private PortMode mode() {
        return getBlockState().getValue(TungstenPortBlock.MODE);
    }

    /** The chemical tanks this port's current mode makes reachable from outside. */
    private List<IChemicalTank> exposedTanks() {
        TokamakControllerBlockEntity controller = getController();
        if (controller == null) {
            return List.of();
        }
        return switch (mode()) {
            case PLASMA -> List.of(controller.getPlasma());
            case FUEL -> List.of(controller.getDeuterium(), controller.getTritium());
            case COOLING -> List.of(controller.getSteam());
            case ENERGY -> List.of(); // energy mode uses the energy capability
        };
    }

    @Nullable
    public IChemicalHandler getChemicalHandler() {
        // Energy mode exposes no chemical capability. Other modes return the view even when
        // unlinked; it is then simply empty.
        return mode() == PortMode.ENERGY ? null : chemicalHandler;
    }

    /** In energy mode, lets outside sources charge the controller's energy buffer. */
    @Nullable
    public IEnergyStorage getEnergyHandler() {
        TokamakControllerBlockEntity controller = getController();
        // Returns null unless both a controller is found and the port is in energy mode.
        return controller != null && mode() == PortMode.ENERGY ? controller.getEnergy().receiveOnly() : null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (controllerPos != null) {
            // The position is stored packed into one long; an unlinked port writes no key.
            tag.putLong("controller", controllerPos.asLong());
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key clears the link, so an old link never survives a load without it.
        controllerPos = tag.contains("controller") ? BlockPos.of(tag.getLong("controller")) : null;
    }
}
