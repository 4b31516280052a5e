// Stand-in for Mekanism: registers a block together with its item (NeoForge block and item registers underneath).
package mekanism.common.registration.impl;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import mekanism.common.registration.MekanismContent;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockDeferredRegister {

    private final Blocks blocks;
    private final DeferredRegister.Items items;

    public BlockDeferredRegister(String namespace) {
        blocks = new Blocks(namespace);
        items = DeferredRegister.createItems(namespace);
    }

    @SuppressWarnings("unchecked")
    public <BLOCK extends Block, ITEM extends Item> BlockRegistryObject<BLOCK, ITEM> register(String name, Supplier<? extends BLOCK> blockSupplier,
                                                                                          BiFunction<BLOCK, Item.Properties, ITEM> itemCreator) {
        BlockRegistryObject<BLOCK, ITEM> block = (BlockRegistryObject<BLOCK, ITEM>) (Object) blocks.register(name, blockSupplier);
        block.setItemHolder(items.register(name, () -> itemCreator.apply(block.get(), new Item.Properties())));
        return block;
    }

    public void register(IEventBus bus) {
        blocks.register(bus);
        items.register(bus);
        // Also registers Mekanism's own chemicals, data components and items on the first bus
        // passed here, while Mekanism's deferred registers add only their own entries.
        MekanismContent.registerOnce(bus);
    }

    private static class Blocks extends DeferredRegister.Blocks {
        Blocks(String namespace) {
            super(namespace);
        }

        @Override
        protected <I extends Block> DeferredHolder<Block, I> createHolder(ResourceKey<? extends Registry<Block>> registryKey, ResourceLocation id) {
            return new BlockRegistryObject<>(registryKey, id);
        }
    }
}
