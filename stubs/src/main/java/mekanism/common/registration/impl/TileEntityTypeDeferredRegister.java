// Stand-in for Mekanism: registers machine block entity types (with tickers and their capabilities).
package mekanism.common.registration.impl;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.chemical.IChemicalTank;
import mekanism.api.chemical.IMekanismChemicalHandler;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.registration.MekanismContent;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TileEntityTypeDeferredRegister extends DeferredRegister<BlockEntityType<?>> {

    /** Capability registrations to make once RegisterCapabilitiesEvent comes. */
    private final List<java.util.function.Consumer<RegisterCapabilitiesEvent>> capabilities = new ArrayList<>();

    public TileEntityTypeDeferredRegister(String namespace) {
        super(Registries.BLOCK_ENTITY_TYPE, namespace);
    }

    public <BE extends TileEntityMekanism> TileEntityTypeBuilder<BE> mekBuilder(BlockRegistryObject<?, ?> block,
                                                                            BlockEntityType.BlockEntitySupplier<BE> factory) {
        return new TileEntityTypeBuilder<>(block, factory);
    }

    @Override
    protected <I extends BlockEntityType<?>> DeferredHolder<BlockEntityType<?>, I> createHolder(
            ResourceKey<? extends Registry<BlockEntityType<?>>> registryKey, ResourceLocation id) {
        return (DeferredHolder<BlockEntityType<?>, I>) (Object) new TileEntityTypeRegistryObject<>(registryKey, id);
    }

    @Override
    public void register(IEventBus bus) {
        super.register(bus);
        bus.addListener(RegisterCapabilitiesEvent.class, event -> capabilities.forEach(c -> c.accept(event)));
        // Unlike Mekanism, this also registers Mekanism's own content on the first bus any such
        // register is given.
        MekanismContent.registerOnce(bus);
    }

    public class TileEntityTypeBuilder<BE extends TileEntityMekanism> {

        private final BlockRegistryObject<?, ?> block;
        private final BlockEntityType.BlockEntitySupplier<BE> factory;
        private final List<BlockCapability<? super BE, Void>> simpleCapabilities = new ArrayList<>();
        private BlockEntityTicker<BE> clientTicker;
        private BlockEntityTicker<BE> serverTicker;

        private TileEntityTypeBuilder(BlockRegistryObject<?, ?> block, BlockEntityType.BlockEntitySupplier<BE> factory) {
            this.block = block;
            this.factory = factory;
        }

        public TileEntityTypeBuilder<BE> clientTicker(BlockEntityTicker<BE> ticker) {
            clientTicker = ticker;
            return this;
        }

        public TileEntityTypeBuilder<BE> serverTicker(BlockEntityTicker<BE> ticker) {
            serverTicker = ticker;
            return this;
        }

        /** A capability answered by the tile itself. */
        public TileEntityTypeBuilder<BE> withSimple(BlockCapability<? super BE, Void> capability) {
            simpleCapabilities.add(capability);
            return this;
        }

        @SuppressWarnings("unchecked")
        public TileEntityTypeRegistryObject<BE> build() {
            TileEntityTypeRegistryObject<BE> holder = (TileEntityTypeRegistryObject<BE>) (Object) register(block.getId().getPath(),
                    () -> BlockEntityType.Builder.<BE>of(factory, block.get()).build(null));
            holder.clientTicker = clientTicker;
            holder.serverTicker = serverTicker;
            List<BlockCapability<? super BE, Void>> simple = List.copyOf(simpleCapabilities);
            capabilities.add(event -> {
                for (BlockCapability<? super BE, Void> capability : simple) {
                    event.registerBlockEntity((BlockCapability<Object, Void>) capability, holder.get(), (be, context) -> be);
                }
                event.registerBlockEntity(Capabilities.CHEMICAL.block(), holder.get(), (be, side) -> {
                    List<IChemicalTank> tanks = be.getChemicalTanks(side);
                    return tanks.isEmpty() ? null : new IMekanismChemicalHandler() {
                        @Override
                        public List<IChemicalTank> getChemicalTanks(Direction ignored) {
                            return tanks;
                        }

                        @Override
                        public void onContentsChanged() {
                            be.onContentsChanged();
                        }
                    };
                });
                event.registerBlockEntity(net.neoforged.neoforge.capabilities.Capabilities.EnergyStorage.BLOCK, holder.get(),
                        (be, side) -> be.getEnergyStorage(side));
                event.registerBlockEntity(net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK, holder.get(),
                        (be, side) -> be.getItemHandler(side));
            });
            return holder;
        }
    }
}
