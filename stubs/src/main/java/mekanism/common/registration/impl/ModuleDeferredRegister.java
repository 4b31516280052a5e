// Stand-in for Mekanism: deferred register of module types, filling the module registry.
package mekanism.common.registration.impl;

import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import mekanism.api.gear.ICustomModule;
import mekanism.api.gear.ModuleData;
import mekanism.api.gear.ModuleData.ModuleDataBuilder;
import mekanism.common.registration.MekanismContent;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModuleDeferredRegister extends DeferredRegister<ModuleData<?>> {

    public static final ResourceKey<Registry<ModuleData<?>>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("mekanism", "module"));
    public static final Registry<ModuleData<?>> REGISTRY = BuiltInRegistries.add(REGISTRY_KEY);

    public ModuleDeferredRegister(String namespace) {
        super(REGISTRY_KEY, namespace);
    }

    /** A module whose behaviour object comes from the factory; the item installs it. */
    @SuppressWarnings("unchecked")
    public <MODULE extends ICustomModule<MODULE>> ModuleRegistryObject<MODULE> registerInstanced(String name, Supplier<MODULE> constructor,
            Supplier<? extends ItemLike> itemProvider, UnaryOperator<ModuleDataBuilder<MODULE>> builderModifier) {
        return (ModuleRegistryObject<MODULE>) (Object) register(name,
                () -> new ModuleData<>(builderModifier.apply(ModuleDataBuilder.custom(constructor, itemProvider))));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <I extends ModuleData<?>> DeferredHolder<ModuleData<?>, I> createHolder(ResourceKey<? extends Registry<ModuleData<?>>> registryKey,
                                                                                    ResourceLocation id) {
        return (DeferredHolder<ModuleData<?>, I>) (Object) new ModuleRegistryObject<>(registryKey, id);
    }

    @Override
    public void register(IEventBus bus) {
        super.register(bus);
        // Unlike Mekanism, this also registers Mekanism's own content on the first bus any such
        // register is given.
        MekanismContent.registerOnce(bus);
    }
}
