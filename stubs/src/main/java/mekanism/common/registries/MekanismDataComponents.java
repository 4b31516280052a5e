// Stand-in for Mekanism: Mekanism's item data components.
package mekanism.common.registries;

import mekanism.common.attachments.component.AttachedEjector;
import mekanism.common.attachments.component.AttachedSideConfig;
import mekanism.common.content.gear.ModuleHelper;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MekanismDataComponents {

    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "mekanism");

    /**
     * Each type here is built with no codec, so in vanilla these components are transient and
     * dropped when a stack is saved, unlike Mekanism's, which register codecs.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<AttachedEjector>> EJECTOR =
            DATA_COMPONENTS.registerComponentType("ejector", builder -> builder);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<AttachedSideConfig>> SIDE_CONFIG =
            DATA_COMPONENTS.registerComponentType("side_config", builder -> builder);
    /** Stand-in: the modules installed on a piece of gear. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ModuleHelper.Installed>> MODULES =
            DATA_COMPONENTS.registerComponentType("modules", builder -> builder);
    /** Stand-in: the energy (J) stored in a piece of gear. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> STORED_ENERGY =
            DATA_COMPONENTS.registerComponentType("stored_energy", builder -> builder);

    private MekanismDataComponents() {
    }
}
