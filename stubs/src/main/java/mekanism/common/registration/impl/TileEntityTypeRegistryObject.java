// Stand-in for Mekanism: holder of a registered block entity type and its tickers.
package mekanism.common.registration.impl;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.jetbrains.annotations.Nullable;

public class TileEntityTypeRegistryObject<BE extends BlockEntity> extends DeferredHolder<BlockEntityType<?>, BlockEntityType<BE>> {

    @Nullable
    BlockEntityTicker<BE> clientTicker;
    @Nullable
    BlockEntityTicker<BE> serverTicker;

    protected TileEntityTypeRegistryObject(ResourceKey<? extends Registry<BlockEntityType<?>>> registryKey, ResourceLocation id) {
        super(registryKey, id);
    }

    @Nullable
    public BlockEntityTicker<BE> getTicker(boolean client) {
        return client ? clientTicker : serverTicker;
    }
}
