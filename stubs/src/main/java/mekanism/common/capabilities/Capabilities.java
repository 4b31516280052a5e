// Stand-in for Mekanism: Mekanism's NeoForge capabilities.
package mekanism.common.capabilities;

import mekanism.api.IConfigurable;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.common.capabilities.radiation.item.RadiationShieldingHandler;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.ItemCapability;

public final class Capabilities {

    /** A handler type offered both by blocks (per side) and by item stacks. */
    public record MultiTypeCapability<HANDLER>(BlockCapability<HANDLER, Direction> block, ItemCapability<HANDLER, Void> item) {
    }

    public static final MultiTypeCapability<IChemicalHandler> CHEMICAL = new MultiTypeCapability<>(
            BlockCapability.createSided(rl("chemical_handler"), IChemicalHandler.class),
            ItemCapability.createVoid(rl("chemical_handler"), IChemicalHandler.class));

    public static final BlockCapability<IConfigurable, Direction> CONFIGURABLE = BlockCapability.createSided(rl("configurable"), IConfigurable.class);

    /**
     * Typed as Object in this stub, unlike Mekanism, which types this capability with its heat
     * handler interface.
     */
    public static final BlockCapability<Object, Direction> HEAT = BlockCapability.createSided(rl("heat_handler"), Object.class);

    public static final BlockCapability<Object, Void> CONFIG_CARD = BlockCapability.create(rl("config_card"), Object.class, Void.class);

    public static final ItemCapability<RadiationShieldingHandler, Void> RADIATION_SHIELDING =
            ItemCapability.createVoid(rl("radiation_shielding"), RadiationShieldingHandler.class);

    private static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath("mekanism", path);
    }

    private Capabilities() {
    }
}
