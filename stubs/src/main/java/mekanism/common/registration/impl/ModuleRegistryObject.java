// Stand-in for Mekanism: holder of a registered module type.
package mekanism.common.registration.impl;

import mekanism.api.gear.ICustomModule;
import mekanism.api.gear.ModuleData;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModuleRegistryObject<MODULE extends ICustomModule<MODULE>> extends DeferredHolder<ModuleData<?>, ModuleData<MODULE>> {

    protected ModuleRegistryObject(ResourceKey<? extends Registry<ModuleData<?>>> registryKey, ResourceLocation id) {
        super(registryKey, id);
    }
}
