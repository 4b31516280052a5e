// Stand-in for Mekanism: access to the modules installed on gear.
package mekanism.api.gear;

import java.util.function.Supplier;

import mekanism.common.content.gear.ModuleHelper;
import mekanism.common.registration.impl.ModuleRegistryObject;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface IModuleHelper {

    IModuleHelper INSTANCE = new ModuleHelper();

    /** An item that installs the given module. */
    Item createModuleItem(Supplier<? extends Holder<ModuleData<?>>> module, Item.Properties properties);

    boolean isEnabled(ItemStack stack, Holder<ModuleData<?>> type);

    @Nullable
    <MODULE extends ICustomModule<MODULE>> IModule<MODULE> getIfEnabled(ItemStack stack, ModuleRegistryObject<MODULE> type);

    @Nullable
    IModuleContainer getModuleContainer(ItemStack stack);
}
