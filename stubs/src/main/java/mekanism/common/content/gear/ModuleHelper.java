// Stand-in for Mekanism: the module helper; modules and energy live in data components on the gear stack.
package mekanism.common.content.gear;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import mekanism.api.MekanismIMC;
import mekanism.api.gear.ICustomModule;
import mekanism.api.gear.IModule;
import mekanism.api.gear.IModuleContainer;
import mekanism.api.gear.IModuleHelper;
import mekanism.api.gear.ModuleData;
import mekanism.common.registration.impl.ModuleRegistryObject;
import mekanism.common.registries.MekanismDataComponents;
import mekanism.common.registries.MekanismItems;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class ModuleHelper implements IModuleHelper {

    /** Installed modules of one stack, type to enabled. */
    public record Installed(Map<ModuleData<?>, Boolean> modules) {
    }

    /** A module item; its module type is resolved when first asked. */
    public static class ModuleItem extends Item {
        private final Supplier<? extends Holder<ModuleData<?>>> module;

        public ModuleItem(Supplier<? extends Holder<ModuleData<?>>> module, Properties properties) {
            super(properties);
            this.module = module;
        }

        public ModuleData<?> getModuleData() {
            return module.get().value();
        }
    }

    @Override
    public Item createModuleItem(Supplier<? extends Holder<ModuleData<?>>> module, Item.Properties properties) {
        return new ModuleItem(module, properties);
    }

    private static Map<ModuleData<?>, Boolean> installed(ItemStack stack) {
        Installed installed = stack.get(MekanismDataComponents.MODULES.get());
        return installed == null ? Map.of() : installed.modules();
    }

    /** Stand-in helper: installs (or re-flags) a module on a stack. */
    public static void install(ItemStack stack, ModuleData<?> type, boolean enabled) {
        Map<ModuleData<?>, Boolean> modules = new LinkedHashMap<>(installed(stack));
        modules.put(type, enabled);
        stack.set(MekanismDataComponents.MODULES.get(), new Installed(modules));
    }

    /**
     * Stand-in for the Module Tweaker: fits the module item's module (enabled) on a MekaSuit piece when the IMC
     * allows it there; false (nothing fitted) otherwise.
     */
    public static boolean install(ItemStack gear, ItemStack moduleItem) {
        String method = gear.is(MekanismItems.MEKASUIT_BODYARMOR.get()) ? MekanismIMC.ADD_MEKA_SUIT_BODYARMOR_MODULES
                : gear.is(MekanismItems.MEKASUIT_BOOTS.get()) ? MekanismIMC.ADD_MEKA_SUIT_BOOTS_MODULES : "";
        if (!(moduleItem.getItem() instanceof ModuleItem item)
                || MekanismIMC.SENT.getOrDefault(method, List.of()).stream().noneMatch(h -> h.value() == item.getModuleData())) {
            return false;
        }
        install(gear, item.getModuleData(), true);
        return true;
    }

    public static long getEnergy(ItemStack stack) {
        Long energy = stack.get(MekanismDataComponents.STORED_ENERGY.get());
        return energy == null ? 0 : energy;
    }

    public static void setEnergy(ItemStack stack, long energy) {
        stack.set(MekanismDataComponents.STORED_ENERGY.get(), energy);
    }

    /** Ticks every enabled module of the stack on the server (the MekaSuit does this each tick). */
    public static void tickModules(ItemStack stack, Player player) {
        IModuleContainer container = INSTANCE.getModuleContainer(stack);
        if (container != null && !player.level().isClientSide) {
            container.modules().stream().filter(IModule::isEnabled).forEach(module -> tick(module, container, stack, player));
        }
    }

    private static <M extends ICustomModule<M>> void tick(IModule<M> module, IModuleContainer container, ItemStack stack, Player player) {
        module.getCustomInstance().tickServer(module, container, stack, player);
    }

    /** The HUD lines of the enabled HUD modules on the worn armour (what Mekanism's HUD shows). */
    public static List<Component> hudStrings(Player player) {
        List<Component> lines = new ArrayList<>();
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            ItemStack stack = player.getItemBySlot(slot);
            IModuleContainer container = INSTANCE.getModuleContainer(stack);
            if (container != null) {
                container.modules().stream().filter(m -> m.isEnabled() && m.getData().isRendersHUD())
                        .forEach(module -> hud(module, container, stack, player, lines));
            }
        }
        return lines;
    }

    private static <M extends ICustomModule<M>> void hud(IModule<M> module, IModuleContainer container, ItemStack stack, Player player,
                                                         List<Component> lines) {
        module.getCustomInstance().addHUDStrings(module, container, stack, player, lines::add);
    }

    @Override
    public boolean isEnabled(ItemStack stack, Holder<ModuleData<?>> type) {
        return Boolean.TRUE.equals(installed(stack).get(type.value()));
    }

    @Nullable
    @Override
    public <MODULE extends ICustomModule<MODULE>> IModule<MODULE> getIfEnabled(ItemStack stack, ModuleRegistryObject<MODULE> type) {
        // A new Module with a fresh custom instance from createCustomInstance is built on every
        // call, so state kept in one returned instance is gone on the next call; Mekanism returns
        // the module already held by the stack's container.
        return isEnabled(stack, type) ? new Module<>(type.get(), true) : null;
    }

    @Nullable
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public IModuleContainer getModuleContainer(ItemStack stack) {
        Map<ModuleData<?>, Boolean> installed = installed(stack);
        // A stack with no installed modules gives null here, even a MekaSuit piece, whereas
        // Mekanism gives a container, possibly empty, for any item that can hold modules.
        if (installed.isEmpty()) {
            return null;
        }
        List<IModule<?>> modules = new ArrayList<>();
        installed.forEach((type, enabled) -> modules.add(new Module(type, enabled)));
        return () -> modules;
    }

    /** An installed module; draws its energy from the gear stack. */
    private record Module<M extends ICustomModule<M>>(ModuleData<M> getData, M getCustomInstance, boolean isEnabled) implements IModule<M> {
        Module(ModuleData<M> data, boolean enabled) {
            this(data, data.createCustomInstance(), enabled);
        }

        @Override
        public boolean canUseEnergy(Player player, ItemStack stack, long energy) {
            return getEnergy(stack) >= energy;
        }

        @Override
        public long useEnergy(Player player, ItemStack stack, long energy) {
            long used = Math.min(energy, getEnergy(stack));
            setEnergy(stack, getEnergy(stack) - used);
            return used;
        }
    }
}
