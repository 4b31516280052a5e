/*
 * Base for machines that run one recipe over a number of ticks. On each server tick it charges
 * from the energy slot, reads the cleanliness at its position and asks the subclass whether a
 * recipe can run. If one tick's full energy can be drawn, it advances progress and calls
 * finishProcess when the required ticks are reached. Progress, tick count, energy use and
 * cleanliness are synced to open menus, and progress is saved. A preset side config is applied
 * when a placed item or a loaded tag carries none.
 */
package dev.garderix.mekanism_tokamak.machine;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.cleanroom.CleanroomControllerBlockEntity;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.Upgrade;
import mekanism.common.attachments.component.AttachedSideConfig;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.capabilities.holder.energy.EnergyContainerHelper;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.sync.SyncableFloat;
import mekanism.common.inventory.container.sync.SyncableInt;
import mekanism.common.inventory.container.sync.SyncableLong;
import mekanism.common.inventory.slot.EnergyInventorySlot;
import mekanism.common.registries.MekanismDataComponents;
import mekanism.common.tile.prefab.TileEntityConfigurableMachine;
import mekanism.common.util.MekanismUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Common scaffolding for tokamak machines: cleanroom gate + energy consumption + progress tracking. */
public abstract class TileEntityTokamakMachine extends TileEntityConfigurableMachine {

    /**
     * Assigned inside getInitialEnergyContainers, so the container registered with the capability
     * holder is the same one onUpdateServer draws from.
     */
    protected MachineEnergyContainer<TileEntityTokamakMachine> energyContainer;
    /**
     * Not assigned in this class, yet onUpdateServer calls it on every tick, so it must be set
     * before the first server tick.
     */
    protected EnergyInventorySlot energySlot;

    /**
     * Ticks completed toward the current recipe; it goes back to 0 when a recipe completes or when
     * work stops.
     */
    private int progress;
    /**
     * This initializer calls an abstract method during construction, before subclass fields are
     * set, so implementations must not read their own instance fields.
     */
    private int ticksRequired = baseTicksRequired();
    /**
     * Energy drawn on the latest server tick; 0 when the machine did not run.
     */
    private long lastEnergyUsed;
    /**
     * -1 until the first cleanroomReady call, then refreshed on every server tick.
     */
    private float cleanliness = -1;

    protected TileEntityTokamakMachine(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    /** Per-recipe ticks at base speed (before Mekanism speed upgrades). */
    protected abstract int baseTicksRequired();

    /** True when inputs match a recipe and outputs have room. */
    protected abstract boolean canProcess();

    /** Consume inputs and emit outputs. Called once per completed process. */
    protected abstract void finishProcess();

    public float getCleanliness() {
        return cleanliness;
    }

    /** True when the cleanliness reported at our position is at least the config threshold. */
    protected boolean cleanroomReady() {
        cleanliness = CleanroomControllerBlockEntity.cleanlinessAt(level, worldPosition);
        return cleanliness >= TokamakConfig.CLEANROOM_REQUIRED_CLEANLINESS.get();
    }

    @NotNull
    @Override
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        EnergyContainerHelper builder = EnergyContainerHelper.forSideWithConfig(this);
        builder.addContainer(energyContainer = MachineEnergyContainer.input(this, listener));
        return builder.build();
    }

    @Override
    protected boolean onUpdateServer() {
        boolean sendUpdatePacket = super.onUpdateServer();
        energySlot.fillContainerOrConvert();
        lastEnergyUsed = 0;

        // With short-circuit evaluation, canProcess is skipped when cleanliness is too low, but
        // cleanliness is still re-read on every tick.
        boolean hasWork = cleanroomReady() && canProcess();
        long energyPerTick = energyContainer.getEnergyPerTick();

        // The simulate step makes sure only a full tick's energy is taken. With 200 needed and 150
        // stored, the simulation returns 150, so nothing is drawn and progress waits.
        if (hasWork && canFunction()
                && energyContainer.extract(energyPerTick, Action.SIMULATE, AutomationType.INTERNAL) == energyPerTick) {
            energyContainer.extract(energyPerTick, Action.EXECUTE, AutomationType.INTERNAL);
            lastEnergyUsed = energyPerTick;
            // With ticksRequired at 100, the tick that raises progress from 99 to 100 completes
            // the recipe. Using >= also completes it if a speed upgrade lowered ticksRequired
            // below the current progress.
            if (++progress >= ticksRequired) {
                progress = 0;
                finishProcess();
            }
            setActive(true);
            markForSave();
        } else {
            // Only losing work resets progress. A shortage of energy or a false canFunction just
            // pauses it.
            if (!hasWork && progress != 0) {
                progress = 0;
                markForSave();
            }
            setActive(false);
        }
        return sendUpdatePacket;
    }

    @Override
    public void recalculateUpgrades(Upgrade upgrade) {
        super.recalculateUpgrades(upgrade);
        if (upgrade == Upgrade.SPEED) {
            // Recomputed only when speed upgrades change, always from the base tick count so
            // upgrades do not compound.
            ticksRequired = MekanismUtils.getTicks(this, baseTicksRequired());
        }
    }

    public MachineEnergyContainer<TileEntityTokamakMachine> getEnergyContainer() {
        return energyContainer;
    }

    public long getLastEnergyUsed() {
        return lastEnergyUsed;
    }

    public double getScaledProgress() {
        return (double) progress / ticksRequired;
    }

    @Override
    public void addContainerTrackers(MekanismContainer container) {
        super.addContainerTrackers(container);
        // The getter/setter pairs copy these server values into the client-side fields that the
        // menu reads.
        container.track(SyncableInt.create(() -> progress, value -> progress = value));
        container.track(SyncableInt.create(() -> ticksRequired, value -> ticksRequired = value));
        container.track(SyncableLong.create(() -> lastEnergyUsed, value -> lastEnergyUsed = value));
        container.track(SyncableFloat.create(() -> cleanliness, value -> cleanliness = value));
    }

    @Override
    protected void applyImplicitComponents(@NotNull BlockEntity.DataComponentInput input) {
        AttachedSideConfig sideConfig = input.get(MekanismDataComponents.SIDE_CONFIG.get());
        // A side config that is missing, or whose entries are all empty, counts as absent and is
        // replaced by the preset.
        if (sideConfig == null || sideConfig.configInfo().values().stream().allMatch(info -> info.sideConfig().isEmpty())) {
            input = defaultSideConfig(input);
        }
        super.applyImplicitComponents(input);
        if (level != null && !level.isClientSide) {
            // Server-side only; capabilities are rebuilt so that neighbours see the side config
            // just applied.
            invalidateCapabilitiesFull();
        }
    }

    /**
     * Wraps the input so that SIDE_CONFIG always returns the CRYSTALLIZER preset while other
     * components pass through. With a null input, those other components yield null or the
     * supplied default.
     */
    private static BlockEntity.DataComponentInput defaultSideConfig(@Nullable BlockEntity.DataComponentInput input) {
        return new BlockEntity.DataComponentInput() {
            @Override
            public <T> T get(@NotNull DataComponentType<T> component) {
                if (component == MekanismDataComponents.SIDE_CONFIG.get()) {
                    return (T) AttachedSideConfig.CRYSTALLIZER;
                }
                return input == null ? null : input.get(component);
            }

            @Override
            public <T> T getOrDefault(@NotNull DataComponentType<? extends T> component, @NotNull T defaultValue) {
                if (component == MekanismDataComponents.SIDE_CONFIG.get()) {
                    return (T) AttachedSideConfig.CRYSTALLIZER;
                }
                return input == null ? defaultValue : input.getOrDefault(component, defaultValue);
            }
        };
    }

    /**
     * True when no "config" array is saved, including a tag with no component_config at all, since
     * getCompound then yields an empty tag. An all-zero array is a player's choice and is kept.
     */
    private static boolean hasNoSideConfig(CompoundTag tag) {
        CompoundTag config = tag.getCompound("component_config");
        // Any key with the "config" prefix counts as a saved config.
        for (String key : config.getAllKeys()) {
            if (key.startsWith("config")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void saveAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        // Only progress is saved. The tick count comes back from upgrades, and energy use and
        // cleanliness are recomputed on the next tick.
        tag.putInt("progress", progress);
    }

    @Override
    public void loadAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // A tag without "progress" loads as 0.
        progress = tag.getInt("progress");
        if (hasNoSideConfig(tag)) {
            // Runs after super has loaded the tag, so the preset replaces whatever empty config
            // was read.
            configComponent.applyImplicitComponents(defaultSideConfig(null));
        }
    }
}
