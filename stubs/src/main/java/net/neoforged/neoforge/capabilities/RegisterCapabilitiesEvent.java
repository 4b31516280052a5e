// Stand-in for NeoForge: mod-bus event in which capability providers are registered.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type,
            ICapabilityProvider<? super BE, C, T> provider) {
        capability.blockEntityProviders.computeIfAbsent(type, t -> new ArrayList<>())
                .add((ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        for (Block block : blocks) {
            capability.blockProviders.computeIfAbsent(block, b -> new ArrayList<>()).add(provider);
        }
    }

    public <T, C> void registerItem(ItemCapability<T, C> capability, ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
        for (ItemLike item : items) {
            capability.providers.computeIfAbsent(item.asItem(), i -> new ArrayList<>()).add(provider);
        }
    }
}
