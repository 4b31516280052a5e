// Stand-in for Mekanism: holder of a registered block and its item.
package mekanism.common.registration.impl;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

public class BlockRegistryObject<BLOCK extends Block, ITEM extends Item> extends DeferredBlock<BLOCK> {

    private DeferredHolder<Item, ITEM> itemHolder;

    protected BlockRegistryObject(ResourceKey<? extends Registry<Block>> registryKey, ResourceLocation id) {
        super(registryKey, id);
    }

    void setItemHolder(DeferredHolder<Item, ITEM> itemHolder) {
        this.itemHolder = itemHolder;
    }

    public ITEM getItem() {
        return itemHolder.get();
    }

    @Override
    public Item asItem() {
        return getItem();
    }
}
