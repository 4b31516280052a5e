/*
 * Builds the mod's only creative tab, filling its contents in displayItems each time the tab is
 * populated. A LinkedHashSet keeps the first insertion and drops repeats, so items are added in
 * priority groups and each keeps its earliest place. The groups run in this order: the lab set and
 * ores, the remaining block items, the machine items, then every other registry item. Suit pieces
 * and the dev reactor block are then removed, and after the set come a charged plasma gun and the
 * suit.
 */
package dev.garderix.mekanism_tokamak.registry;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.machine.TokamakMachines;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The single Creative tab; icon is the tokamak controller. */
public final class TokamakCreativeTabs {

    /**
     * Tabs registered here show up only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mekanism_tokamak");

    /**
     * The icon supplier is lazy, so the controller item is resolved only when the icon is first
     * needed.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.mekanism_tokamak"))
                    .icon(() -> TokamakItems.TOKAMAK_CONTROLLER.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // This set controls both order and uniqueness. For example, LAB_GLASS is
                        // added in the first group and again in the block-item pass, but it stays
                        // at its first-group position.
                        Set<Item> seen = new LinkedHashSet<>();
                        // The suit pieces are resolved up front because they are used twice: once
                        // to strip them from the set and once to append them at the end in mask,
                        // gown, pants, boots order.
                        List<Item> suit = Stream.of(
                                TokamakItems.LAB_MASK, TokamakItems.LAB_GOWN, TokamakItems.LAB_PANTS, TokamakItems.LAB_BOOTS)
                                .map(DeferredHolder::get)
                                .map(Item.class::cast).toList();

                        // This fixed list sets the leading order: the lab controller, then the lab
                        // building blocks, doors and ports, then the two ores.
                        Stream.of(
                                TokamakItems.LAB_CONTROLLER, TokamakItems.LAB_BLOCK, TokamakItems.LAB_RESTRICTED_BLOCK,
                                TokamakItems.LAB_GLASS, TokamakItems.LAB_LAMP,
                                TokamakItems.LAB_FLOOR, TokamakItems.LAB_FLOOR_DRAIN, TokamakItems.LAB_VENT,
                                TokamakItems.LAB_DOOR, TokamakItems.LAB_BIG_DOOR, TokamakItems.LAB_SUIT_SWAP,
                                TokamakItems.LAB_ENERGY_PORT, TokamakItems.LAB_LOGISTICAL_PORT, TokamakItems.LAB_MECHANICAL_PORT,
                                TokamakItems.LAB_PRESSURIZED_PORT, TokamakItems.LAB_THERMODYNAMIC_PORT,
                                TokamakItems.WOLFRAMITE_ORE, TokamakItems.DEEPSLATE_WOLFRAMITE_ORE
                        ).forEach(item -> seen.add(item.get()));
                        // The remaining block items from the registry.
                        TokamakItems.ITEMS.getEntries().stream()
                                .map(DeferredHolder::get)
                                .filter(BlockItem.class::isInstance)
                                .forEach(seen::add);
                        // Machines (TokamakMachines): block items
                        seen.add(TokamakMachines.CHEMICAL_LEACHER.asItem());
                        // The machine items come from TokamakMachines through asItem(). If any of
                        // them is already in the set, it keeps its earlier position.
                        seen.add(TokamakMachines.REDUCTION_FURNACE.asItem());
                        // Same as above for the plasma crystallizer.
                        seen.add(TokamakMachines.PLASMA_CRYSTALLIZER.asItem());
                        // Same as above for the lithography station.
                        seen.add(TokamakMachines.LITHOGRAPHY_STATION.asItem());
                        // Same as above for the assembler.
                        seen.add(TokamakMachines.ASSEMBLER.asItem());

                        // Every remaining registry item; the suit pieces are
                        // appended at the very end instead.
                        TokamakItems.ITEMS.getEntries()
                                .forEach(item -> seen.add(item.get()));
                        // This removal runs after every add, so the suit pieces are dropped no
                        // matter which pass put them in.
                        seen.removeAll(suit);
                        // The dev reactor block is kept out of the tab.
                        seen.remove(TokamakItems.DEV_REACTOR_PARTICLE.get());
                        // Items are emitted in the set's insertion order.
                        seen.forEach(output::accept);
                        // A fully charged plasma gun.
                        ItemStack charged =
                                new ItemStack(TokamakItems.PLASMA_GUN.get());
                        // The gun's STORED_PLASMA is set to the configured capacity, which is read
                        // each time the tab is populated.
                        charged.set(TokamakDataComponents.STORED_PLASMA,
                                TokamakConfig.GUN_CAPACITY.get());
                        // The charged stack is placed after all the set items.
                        output.accept(charged);
                        // The suit is always last, in the order the list was built.
                        suit.forEach(output::accept);
                    })
                    .build());

    /**
     * This is a static holder and cannot be instantiated.
     */
    private TokamakCreativeTabs() {
    }
}
