// Stand-in for Mekanism: holder of a registered menu type.
package mekanism.common.registration.impl;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ContainerTypeRegistryObject<CONTAINER extends AbstractContainerMenu> extends DeferredHolder<MenuType<?>, MenuType<CONTAINER>> {

    protected ContainerTypeRegistryObject(ResourceKey<? extends Registry<MenuType<?>>> registryKey, ResourceLocation id) {
        super(registryKey, id);
    }
}
