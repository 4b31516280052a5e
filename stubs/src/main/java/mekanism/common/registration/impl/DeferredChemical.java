// Stand-in for Mekanism: holder of a registered chemical.
package mekanism.common.registration.impl;

import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

public class DeferredChemical<CHEMICAL extends Chemical> extends DeferredHolder<Chemical, CHEMICAL> {

    protected DeferredChemical(ResourceKey<? extends Registry<Chemical>> registryKey, ResourceLocation id) {
        super(registryKey, id);
    }

    public ChemicalStack asStack(long amount) {
        return get().getStack(amount);
    }
}
