// Stand-in for Mekanism: registers Mekanism's (and Generators') own content on the first mod bus a Mekanism register joins.
package mekanism.common.registration;

import mekanism.common.registries.MekanismChemicals;
import mekanism.common.registries.MekanismDataComponents;
import mekanism.common.registries.MekanismItems;
import mekanism.generators.common.registries.GeneratorsChemicals;

import net.neoforged.bus.api.IEventBus;

public final class MekanismContent {

    private static boolean registered;

    private MekanismContent() {
    }

    public static void registerOnce(IEventBus bus) {
        if (registered) {
            return;
        }
        registered = true;
        MekanismChemicals.CHEMICALS.register(bus);
        GeneratorsChemicals.CHEMICALS.register(bus);
        MekanismDataComponents.DATA_COMPONENTS.register(bus);
        MekanismItems.BLOCKS.register(bus);
        MekanismItems.ITEMS.register(bus);
        MekanismItems.GENERATOR_ITEMS.register(bus);
    }
}
