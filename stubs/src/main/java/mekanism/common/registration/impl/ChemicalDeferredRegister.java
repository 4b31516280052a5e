// Stand-in for Mekanism: deferred register of chemicals, filling the chemical registry.
package mekanism.common.registration.impl;

import mekanism.api.chemical.Chemical;
import mekanism.common.registration.MekanismContent;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ChemicalDeferredRegister extends DeferredRegister<Chemical> {

    public static final ResourceKey<Registry<Chemical>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("mekanism", "chemical"));
    public static final Registry<Chemical> REGISTRY = BuiltInRegistries.add(REGISTRY_KEY);

    public ChemicalDeferredRegister(String namespace) {
        super(REGISTRY_KEY, namespace);
    }

    /** A chemical with the given 0xRRGGBB tint. */
    public DeferredChemical<Chemical> register(String name, int tint) {
        return (DeferredChemical<Chemical>) register(name, () -> new Chemical(tint));
    }

    @Override
    protected <I extends Chemical> DeferredHolder<Chemical, I> createHolder(ResourceKey<? extends Registry<Chemical>> registryKey, ResourceLocation id) {
        return new DeferredChemical<>(registryKey, id);
    }

    @Override
    public void register(IEventBus bus) {
        super.register(bus);
        // Unlike Mekanism, this also registers Mekanism's own content on the first bus any such
        // register is given.
        MekanismContent.registerOnce(bus);
    }
}
