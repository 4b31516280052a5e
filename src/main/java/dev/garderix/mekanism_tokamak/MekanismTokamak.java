/*
 * Acts as the mod's entry point: the constructor registers a server config and this mod's deferred
 * registers and machines on the mod event bus, then adds three listeners that run later when the
 * bus fires their events. Capability registration exposes chemical, energy, fluid, configurable
 * and radiation-shielding handlers on the port, the cooling fan, the lab suit items, the cleanroom
 * lab ports and the lab controller. Payload registration sets up one client-to-server and two
 * server-to-client packets. IMC enqueueing offers MekaSuit modules to Mekanism.
 */
package dev.garderix.mekanism_tokamak;

import dev.garderix.mekanism_tokamak.block.CoolingFanBlock;
import dev.garderix.mekanism_tokamak.cleanroom.LabPortCapabilities;
import dev.garderix.mekanism_tokamak.item.LabSuitArmorItem;
import dev.garderix.mekanism_tokamak.item.PlasmaGunChemicalHandler;
import dev.garderix.mekanism_tokamak.machine.TokamakMachines;
import dev.garderix.mekanism_tokamak.network.PlasmaBeamPayload;
import dev.garderix.mekanism_tokamak.network.PlasmaStatePayload;
import dev.garderix.mekanism_tokamak.network.TogglePlasmaPayload;
import dev.garderix.mekanism_tokamak.registry.TokamakArmorMaterials;
import dev.garderix.mekanism_tokamak.registry.TokamakAttachments;
import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakChemicals;
import dev.garderix.mekanism_tokamak.registry.TokamakCreativeTabs;
import dev.garderix.mekanism_tokamak.registry.TokamakDataComponents;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;
import dev.garderix.mekanism_tokamak.registry.TokamakMenus;
import dev.garderix.mekanism_tokamak.registry.TokamakModules;
import dev.garderix.mekanism_tokamak.registry.TokamakParticles;
import dev.garderix.mekanism_tokamak.registry.TokamakSounds;

import java.util.List;

import mekanism.api.MekanismIMC;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.capabilities.radiation.item.RadiationShieldingHandler;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod(MekanismTokamak.MODID)
public class MekanismTokamak {
    public static final String MODID = "mekanism_tokamak";

    /**
     * NeoForge supplies the mod bus and container when it constructs the class; nothing here
     * touches registered objects, since they do not exist until the registry events fire.
     */
    public MekanismTokamak(IEventBus modEventBus, ModContainer modContainer) {
        // A SERVER config is loaded per world and synced to clients, so its values cannot be read
        // during construction.
        modContainer.registerConfig(ModConfig.Type.SERVER, TokamakConfig.SPEC);
        TokamakBlocks.BLOCKS.register(modEventBus);
        TokamakDataComponents.COMPONENTS.register(modEventBus);
        TokamakArmorMaterials.ARMOR_MATERIALS.register(modEventBus);
        TokamakItems.ITEMS.register(modEventBus);
        TokamakSounds.SOUNDS.register(modEventBus);
        TokamakBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        TokamakMenus.MENUS.register(modEventBus);
        TokamakParticles.PARTICLES.register(modEventBus);
        TokamakChemicals.CHEMICALS.register(modEventBus);
        TokamakModules.MODULES.register(modEventBus);
        TokamakAttachments.ATTACHMENTS.register(modEventBus);
        TokamakMachines.register(modEventBus);
        TokamakCreativeTabs.TABS.register(modEventBus);
        modEventBus.addListener(this::registerCapabilities);
        modEventBus.addListener(this::registerPayloads);
        modEventBus.addListener(this::enqueueIMC);
    }

    /**
     * Builds an id in this mod's namespace, so rl("plasma_gun") gives mekanism_tokamak:plasma_gun;
     * paths with characters invalid in a resource location make the factory throw.
     */
    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    /**
     * Providers are lambdas invoked on each lookup, and the .get() calls on registry holders work
     * because this event fires after registration.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Tungsten port: chemical and energy handlers, regardless of side
        event.registerBlockEntity(Capabilities.CHEMICAL.block(), TokamakBlockEntities.TUNGSTEN_PORT.get(),
                (be, side) -> be.getChemicalHandler());
        // The side argument is ignored, so the port offers the same energy storage on every face
        // and for null-side queries.
        event.registerBlockEntity(net.neoforged.neoforge.capabilities.Capabilities.EnergyStorage.BLOCK,
                TokamakBlockEntities.TUNGSTEN_PORT.get(),
                (be, side) -> be.getEnergyHandler());
        // A new handler wrapping the queried stack is built on each lookup, so any chemical state
        // has to live on the stack itself.
        event.registerItem(Capabilities.CHEMICAL.item(),
                (stack, context) -> new PlasmaGunChemicalHandler(stack), TokamakItems.PLASMA_GUN.get());
        // Port as a Mekanism configurable
        event.registerBlockEntity(Capabilities.CONFIGURABLE, TokamakBlockEntities.TUNGSTEN_PORT.get(),
                (be, side) -> be);

        // Cooling Fan: per-side chemical/fluid/energy handlers:
        event.registerBlockEntity(Capabilities.CHEMICAL.block(),
                TokamakBlockEntities.COOLING_FAN.get(),
                (be, side) -> be.getChemicalHandler(side));
        // Unlike the port, the fan passes the queried side through, so each face can return a
        // different handler or none.
        event.registerBlockEntity(net.neoforged.neoforge.capabilities.Capabilities.FluidHandler.BLOCK,
                TokamakBlockEntities.COOLING_FAN.get(),
                (be, side) -> be.getFluidHandler(side));
        event.registerBlockEntity(net.neoforged.neoforge.capabilities.Capabilities.EnergyStorage.BLOCK,
                TokamakBlockEntities.COOLING_FAN.get(),
                (be, side) -> be.getEnergyHandler(side));
        // Block-level Configurable for the fan, built from the port property of the given side:
        event.registerBlock(Capabilities.CONFIGURABLE,
                (level, pos, state, be, side) -> {
                    // A null side yields no configurable, and a face whose port property comes
                    // back null also yields none.
                    var port = side == null ? null : CoolingFanBlock.portProperty(state, side);
                    return port == null ? null : CoolingFanBlock.configurable(level, pos, port);
                }, TokamakBlocks.COOLING_FAN.get());

        // Lab Suit radiation shielding:
        for (var suit : List.of(TokamakItems.LAB_MASK, TokamakItems.LAB_GOWN,
                TokamakItems.LAB_PANTS, TokamakItems.LAB_BOOTS)) {
            // The cast assumes each of the four suit items is a LabSuitArmorItem, and the
            // shielding value is read from the item on every lookup; suit is a fresh loop variable
            // each pass, so each lambda captures its own item.
            event.registerItem(Capabilities.RADIATION_SHIELDING,
                    (stack, context) -> RadiationShieldingHandler.create(
                            ((LabSuitArmorItem) suit.get()).radiationShielding()),
                    suit.get());
        }

        // Lab port blocks of the cleanroom:
        LabPortCapabilities.register(event,
                TokamakBlocks.LAB_ENERGY_PORT.get(),
                TokamakBlocks.LAB_LOGISTICAL_PORT.get(),
                TokamakBlocks.LAB_MECHANICAL_PORT.get(),
                TokamakBlocks.LAB_PRESSURIZED_PORT.get(),
                TokamakBlocks.LAB_THERMODYNAMIC_PORT.get());
        // The controller exposes its energy storage:
        event.registerBlockEntity(net.neoforged.neoforge.capabilities.Capabilities.EnergyStorage.BLOCK,
                TokamakBlockEntities.LAB_CONTROLLER.get(),
                (be, side) -> be.getEnergy());
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both sides register under version "1", and a client and server whose versions differ are
        // refused a connection.
        var registrar = event.registrar("1");
        // The toggle travels from client to server, while the plasma state and beam payloads
        // travel from server to client.
        registrar.playToServer(TogglePlasmaPayload.TYPE, TogglePlasmaPayload.STREAM_CODEC,
                TogglePlasmaPayload::handle);
        registrar.playToClient(PlasmaStatePayload.TYPE, PlasmaStatePayload.STREAM_CODEC,
                PlasmaStatePayload::handle);
        registrar.playToClient(PlasmaBeamPayload.TYPE, PlasmaBeamPayload.STREAM_CODEC,
                PlasmaBeamPayload::handle);
    }

    /**
     * Sent during the enqueue phase so Mekanism reads it in its processing phase, letting MekaSuit
     * body armor accept the two listed modules and boots accept the propulsion unit.
     */
    private void enqueueIMC(InterModEnqueueEvent event) {
        MekanismIMC.addMekaSuitBodyarmorModules(TokamakModules.PHASE_SHIFT_UNIT, TokamakModules.PLASMA_SHIELD_UNIT);
        MekanismIMC.addMekaSuitBootsModules(TokamakModules.PLASMA_PROPULSION_UNIT);
    }
}
