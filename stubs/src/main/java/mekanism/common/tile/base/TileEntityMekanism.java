// Stand-in for Mekanism: the machine block entity base; builds its energy containers, tanks and slots, ticks, saves.
package mekanism.common.tile.base;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.Upgrade;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalTank;
import mekanism.api.chemical.IMekanismChemicalHandler;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.block.prefab.BlockTile;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.content.blocktype.Machine;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.container.sync.SyncableLong;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.registration.impl.ChemicalDeferredRegister;
import mekanism.common.util.UnitDisplayUtils.EnergyUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

public abstract class TileEntityMekanism extends BlockEntity implements IMekanismChemicalHandler {

    private final Machine<?> machine;
    @Nullable
    private final IEnergyContainerHolder energyContainerHolder;
    @Nullable
    private final IChemicalTankHolder chemicalTankHolder;
    @Nullable
    private final IInventorySlotHolder itemHandler;
    private final Map<Upgrade, Integer> upgrades = new EnumMap<>(Upgrade.class);
    private boolean active;

    protected TileEntityMekanism(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        this(((BlockTile<?, ?>) blockProvider.value()).getType(), pos, state);
    }

    private TileEntityMekanism(Machine<?> machine, BlockPos pos, BlockState state) {
        super(machine.getTileType().get(), pos, state);
        this.machine = machine;
        IContentsListener listener = this::markForSave;
        energyContainerHolder = getInitialEnergyContainers(listener);
        chemicalTankHolder = getInitialChemicalTanks(listener);
        itemHandler = getInitialInventory(listener);
    }

    public Machine<?> getMachine() {
        return machine;
    }

    @Nullable
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        return null;
    }

    @Nullable
    protected IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        return null;
    }

    @Nullable
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        return null;
    }

    public static void tickServer(Level level, BlockPos pos, BlockState state, TileEntityMekanism tile) {
        tile.onUpdateServer();
    }

    public static void tickClient(Level level, BlockPos pos, BlockState state, TileEntityMekanism tile) {
        tile.onUpdateClient();
    }

    /** Returns whether an update packet should be sent. */
    protected boolean onUpdateServer() {
        return false;
    }

    protected void onUpdateClient() {
    }

    /** Redstone control stand-in: always allowed. */
    public boolean canFunction() {
        return true;
    }

    /**
     * This stub only stores the flag, while Mekanism's setActive also switches the block's active
     * state.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void markForSave() {
        setChanged();
    }

    @Override
    public void onContentsChanged() {
        markForSave();
    }

    public int getUpgrades(Upgrade upgrade) {
        return upgrades.getOrDefault(upgrade, 0);
    }

    /** Stand-in for inserting upgrade items: sets the count and recalculates. */
    public void setUpgrades(Upgrade upgrade, int count) {
        upgrades.put(upgrade, Math.max(0, Math.min(count, upgrade.getMax())));
        recalculateUpgrades(upgrade);
        markForSave();
    }

    public void recalculateUpgrades(Upgrade upgrade) {
    }

    public void addContainerTrackers(MekanismContainer container) {
        for (MachineEnergyContainer<?> energy : getEnergyContainers(null)) {
            container.track(SyncableLong.create(energy::getEnergy, energy::setEnergy));
        }
        for (IChemicalTank tank : getChemicalTanks(null)) {
            container.track(syncTank(tank));
        }
    }

    /** A tank's contents as three parts: the chemical's registry index (-1 when empty), then the amount's two halves. */
    private static MekanismContainer.ISyncableData syncTank(IChemicalTank tank) {
        List<Chemical> chemicals = new ArrayList<>();
        ChemicalDeferredRegister.REGISTRY.forEach(chemicals::add);
        return new MekanismContainer.ISyncableData() {
            private final int[] values = {-1, 0, 0};

            @Override
            public int parts() {
                return 3;
            }

            @Override
            public int get(int part) {
                ChemicalStack stack = tank.getStack();
                return part == 0 ? chemicals.indexOf(stack.getChemical()) : (int) (part == 1 ? stack.getAmount() >>> 32 : stack.getAmount());
            }

            @Override
            public void set(int part, int value) {
                values[part] = value;
                long amount = ((long) values[1] << 32) | (values[2] & 0xFFFFFFFFL);
                tank.setStack(values[0] < 0 || amount <= 0 ? ChemicalStack.EMPTY : chemicals.get(values[0]).getStack(amount));
            }
        };
    }

    public void invalidateCapabilitiesFull() {
        if (level != null) {
            level.invalidateCapabilities(worldPosition);
        }
    }

    public List<MachineEnergyContainer<?>> getEnergyContainers(@Nullable Direction side) {
        return energyContainerHolder == null ? List.of() : energyContainerHolder.getEnergyContainers(side);
    }

    @Override
    public List<IChemicalTank> getChemicalTanks(@Nullable Direction side) {
        return chemicalTankHolder == null ? List.of() : chemicalTankHolder.getTanks(side);
    }

    public List<IInventorySlot> getInventorySlots(@Nullable Direction side) {
        return itemHandler == null ? List.of() : itemHandler.getInventorySlots(side);
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Items", saveAll(getInventorySlots(null), slot -> ((BasicInventorySlot) slot).serializeNBT(provider)));
        tag.put("ChemicalTanks", saveAll(getChemicalTanks(null), tank -> tank.serializeNBT(provider)));
        tag.put("EnergyContainers", saveAll(getEnergyContainers(null), MachineEnergyContainer::serializeNBT));
        CompoundTag upgradeTag = new CompoundTag();
        upgrades.forEach((upgrade, count) -> upgradeTag.putInt(upgrade.name(), count));
        tag.put("Upgrades", upgradeTag);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        loadAll(tag.getCompound("Items"), getInventorySlots(null), (slot, t) -> ((BasicInventorySlot) slot).deserializeNBT(provider, t));
        loadAll(tag.getCompound("ChemicalTanks"), getChemicalTanks(null), (tank, t) -> tank.deserializeNBT(provider, t));
        loadAll(tag.getCompound("EnergyContainers"), getEnergyContainers(null), MachineEnergyContainer::deserializeNBT);
        for (Upgrade upgrade : Upgrade.values()) {
            upgrades.put(upgrade, tag.getCompound("Upgrades").getInt(upgrade.name()));
            recalculateUpgrades(upgrade);
        }
    }

    /** {index: saved entry} */
    private static <T> CompoundTag saveAll(List<T> entries, Function<T, CompoundTag> save) {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < entries.size(); i++) {
            tag.put(Integer.toString(i), save.apply(entries.get(i)));
        }
        return tag;
    }

    private static <T> void loadAll(CompoundTag tag, List<T> entries, BiConsumer<T, CompoundTag> load) {
        for (int i = 0; i < entries.size(); i++) {
            load.accept(entries.get(i), tag.getCompound(Integer.toString(i)));
        }
    }

    /** The FE view of the energy containers (the NeoForge energy capability). */
    @Nullable
    public IEnergyStorage getEnergyStorage(@Nullable Direction side) {
        List<MachineEnergyContainer<?>> containers = getEnergyContainers(side);
        if (containers.isEmpty()) {
            return null;
        }
        MachineEnergyContainer<?> container = containers.get(0);
        return new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                long joules = EnergyUnit.FORGE_ENERGY.convertFrom(maxReceive);
                long left = container.insert(joules, simulate ? Action.SIMULATE : Action.EXECUTE, AutomationType.EXTERNAL);
                return (int) EnergyUnit.FORGE_ENERGY.convertTo(joules - left);
            }

            @Override
            public int extractEnergy(int maxExtract, boolean simulate) {
                long joules = container.extract(EnergyUnit.FORGE_ENERGY.convertFrom(maxExtract),
                        simulate ? Action.SIMULATE : Action.EXECUTE, AutomationType.EXTERNAL);
                return (int) EnergyUnit.FORGE_ENERGY.convertTo(joules);
            }

            @Override
            public int getEnergyStored() {
                return (int) Math.min(Integer.MAX_VALUE, EnergyUnit.FORGE_ENERGY.convertTo(container.getEnergy()));
            }

            @Override
            public int getMaxEnergyStored() {
                return (int) Math.min(Integer.MAX_VALUE, EnergyUnit.FORGE_ENERGY.convertTo(container.getMaxEnergy()));
            }

            @Override
            public boolean canExtract() {
                return false;
            }

            @Override
            public boolean canReceive() {
                return true;
            }
        };
    }

    /** The item handler view of the slots (the NeoForge item capability). */
    @Nullable
    public IItemHandler getItemHandler(@Nullable Direction side) {
        List<IInventorySlot> slots = getInventorySlots(side);
        if (slots.isEmpty()) {
            return null;
        }
        return new IItemHandler() {
            @Override
            public int getSlots() {
                return slots.size();
            }

            @Override
            public ItemStack getStackInSlot(int slot) {
                return slots.get(slot).getStack();
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                return slots.get(slot).insertItem(stack, simulate ? Action.SIMULATE : Action.EXECUTE, AutomationType.EXTERNAL);
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return slots.get(slot).extractItem(amount, simulate ? Action.SIMULATE : Action.EXECUTE, AutomationType.EXTERNAL);
            }

            @Override
            public int getSlotLimit(int slot) {
                return slots.get(slot).getLimit(ItemStack.EMPTY);
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return slots.get(slot).isItemValid(stack);
            }
        };
    }
}
