/*
 * Registers five Mekanism-style electric machines (plasma crystallizer, chemical leacher,
 * reduction furnace, lithography station and assembler) as a machine type, a block with its item,
 * a tile entity type and a container type each, all queued on three deferred registers. Each
 * machine type reaches its tile and container only through suppliers, so it can name fields
 * declared further down. Each tile type and container type reads its block field directly, so that
 * field must stay above them. Nothing is registered until register hands the three deferred
 * registers to the mod event bus.
 */
package dev.garderix.mekanism_tokamak.machine;

import dev.garderix.mekanism_tokamak.TokamakConfig;

import mekanism.api.text.ILangEntry;
import mekanism.common.attachments.component.AttachedEjector;
import mekanism.common.attachments.component.AttachedSideConfig;
import mekanism.common.block.attribute.AttributeSideConfig;
import mekanism.common.block.prefab.BlockTile;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.content.blocktype.Machine;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.item.block.ItemBlockTooltip;
import mekanism.common.registration.impl.BlockDeferredRegister;
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.registration.impl.ContainerTypeDeferredRegister;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeDeferredRegister;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.registries.MekanismDataComponents;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.util.UnitDisplayUtils.EnergyUnit;

import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;

/**
 * Static fields initialize top to bottom, so reordering a block field below its tile or container
 * field would hand a null to mekBuilder or custom at class load.
 */
@SuppressWarnings("unchecked")
public final class TokamakMachines {

    /**
     * All three registers share the "mekanism_tokamak" namespace and only queue entries until
     * register attaches them to a bus.
     */
    public static final BlockDeferredRegister BLOCKS = new BlockDeferredRegister("mekanism_tokamak");
    public static final TileEntityTypeDeferredRegister TILE_ENTITY_TYPES = new TileEntityTypeDeferredRegister("mekanism_tokamak");
    public static final ContainerTypeDeferredRegister CONTAINER_TYPES = new ContainerTypeDeferredRegister("mekanism_tokamak");

    /**
     * The lambda implements ILangEntry by returning a translation key, which the machine type uses
     * as its description text.
     */
    private static final ILangEntry CRYSTALLIZER_DESCRIPTION = () -> "description.mekanism_tokamak.plasma_crystallizer";

    /**
     * The tile and container appear as lambdas because those fields are still null at this point
     * in static initialization. withEnergyConfig takes usage per tick first and storage second,
     * both as suppliers. A configured 200 FE is therefore converted to Mekanism's unit each time
     * it is read, and config changes apply without re-registration.
     */
    public static final Machine<TileEntityPlasmaCrystallizer> PLASMA_CRYSTALLIZER_TYPE = Machine.MachineBuilder
            .createMachine(() -> TokamakMachines.PLASMA_CRYSTALLIZER_TILE, CRYSTALLIZER_DESCRIPTION)
            .withGui(() -> TokamakMachines.PLASMA_CRYSTALLIZER_CONTAINER)
            .withEnergyConfig(
                    () -> EnergyUnit.FORGE_ENERGY.convertFrom(TokamakConfig.CRYSTALLIZER_ENERGY_PER_TICK.get()),
                    () -> EnergyUnit.FORGE_ENERGY.convertFrom(TokamakConfig.CRYSTALLIZER_ENERGY_STORAGE.get())
            )
            .with(AttributeSideConfig.ADVANCED_ELECTRIC_MACHINE)
            .build();

    /**
     * The item factory adds a default ejector and side-config data component to the item
     * properties, so a freshly made item already carries those settings when placed. All five
     * machines reuse the crystallizer side-config preset.
     */
    public static final BlockRegistryObject<BlockTile<TileEntityPlasmaCrystallizer, Machine<TileEntityPlasmaCrystallizer>>, ItemBlockTooltip<BlockTile<TileEntityPlasmaCrystallizer, Machine<TileEntityPlasmaCrystallizer>>>> PLASMA_CRYSTALLIZER =
            TokamakMachines.BLOCKS.register("plasma_crystallizer", () -> new BlockTile<>(PLASMA_CRYSTALLIZER_TYPE, p -> p.mapColor(MapColor.METAL)),
                    (block, properties) -> new ItemBlockTooltip<>(block, true, properties.component(MekanismDataComponents.EJECTOR, AttachedEjector.DEFAULT)
                            .component(MekanismDataComponents.SIDE_CONFIG, AttachedSideConfig.CRYSTALLIZER)));
    /**
     * Both tickers delegate to TileEntityMekanism, so client and server ticking follow the base
     * class. withSimple exposes the config card capability, so the machine's settings can be
     * copied with a configuration card.
     */
    public static final TileEntityTypeRegistryObject<TileEntityPlasmaCrystallizer> PLASMA_CRYSTALLIZER_TILE =
            TokamakMachines.TILE_ENTITY_TYPES.mekBuilder(PLASMA_CRYSTALLIZER, TileEntityPlasmaCrystallizer::new)
                    .clientTicker(TileEntityMekanism::tickClient).serverTicker(TileEntityMekanism::tickServer).withSimple(Capabilities.CONFIG_CARD).build();

    /**
     * Built from the block and the tile class with no offset, unlike the other four machines'
     * containers.
     */
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityPlasmaCrystallizer>> PLASMA_CRYSTALLIZER_CONTAINER =
            TokamakMachines.CONTAINER_TYPES.custom(PLASMA_CRYSTALLIZER, TileEntityPlasmaCrystallizer.class).build();

    /**
     * Translation keys for the next two machines, supplied the same way as the crystallizer's
     * description.
     */
    private static final ILangEntry LEACHER_DESCRIPTION = () -> "description.mekanism_tokamak.chemical_leacher";
    private static final ILangEntry REDUCTION_DESCRIPTION = () -> "description.mekanism_tokamak.reduction_furnace";

    /**
     * Usage per tick comes from the leaching recipe's own FE cost, not from a config entry.
     * Storage uses the processor setting that the reduction furnace and lithography station share.
     */
    public static final Machine<TileEntityChemicalProcessor.Leacher> CHEMICAL_LEACHER_TYPE = Machine.MachineBuilder
            .createMachine(() -> TokamakMachines.CHEMICAL_LEACHER_TILE, LEACHER_DESCRIPTION)
            .withGui(() -> TokamakMachines.CHEMICAL_LEACHER_CONTAINER)
            .withEnergyConfig(
                    () -> EnergyUnit.FORGE_ENERGY.convertFrom(ProcessingRecipe.LEACHING.energyPerTickFe()),
                    () -> EnergyUnit.FORGE_ENERGY.convertFrom(TokamakConfig.PROCESSOR_ENERGY_STORAGE.get())
            )
            .with(AttributeSideConfig.ADVANCED_ELECTRIC_MACHINE)
            .build();

    public static final BlockRegistryObject<BlockTile<TileEntityChemicalProcessor.Leacher, Machine<TileEntityChemicalProcessor.Leacher>>, ItemBlockTooltip<BlockTile<TileEntityChemicalProcessor.Leacher, Machine<TileEntityChemicalProcessor.Leacher>>>> CHEMICAL_LEACHER =
            TokamakMachines.BLOCKS.register("chemical_leacher", () -> new BlockTile<>(CHEMICAL_LEACHER_TYPE, p -> p.mapColor(MapColor.METAL)),
                    (block, properties) -> new ItemBlockTooltip<>(block, true, properties.component(MekanismDataComponents.EJECTOR, AttachedEjector.DEFAULT)
                            .component(MekanismDataComponents.SIDE_CONFIG, AttachedSideConfig.CRYSTALLIZER)));
    public static final TileEntityTypeRegistryObject<TileEntityChemicalProcessor.Leacher> CHEMICAL_LEACHER_TILE =
            TokamakMachines.TILE_ENTITY_TYPES.mekBuilder(CHEMICAL_LEACHER, TileEntityChemicalProcessor.Leacher::new)
                    .clientTicker(TileEntityMekanism::tickClient).serverTicker(TileEntityMekanism::tickServer).withSimple(Capabilities.CONFIG_CARD).build();

    /**
     * offset(0, 16) shifts this container's layout 16 units down, matching the reduction furnace
     * and lithography station containers.
     */
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityChemicalProcessor.Leacher>> CHEMICAL_LEACHER_CONTAINER =
            TokamakMachines.CONTAINER_TYPES.custom(CHEMICAL_LEACHER, TileEntityChemicalProcessor.Leacher.class)
                    .offset(0, 16).build();
    
    /**
     * Follows the leacher's pattern, but usage per tick comes from the reduction recipe's FE cost.
     */
    public static final Machine<TileEntityChemicalProcessor.ReductionFurnace> REDUCTION_FURNACE_TYPE = Machine.MachineBuilder
            .createMachine(() -> TokamakMachines.REDUCTION_FURNACE_TILE, REDUCTION_DESCRIPTION)
            .withGui(() -> TokamakMachines.REDUCTION_FURNACE_CONTAINER)
            .withEnergyConfig(
                    () -> EnergyUnit.FORGE_ENERGY.convertFrom(ProcessingRecipe.REDUCTION.energyPerTickFe()),
                    () -> EnergyUnit.FORGE_ENERGY.convertFrom(TokamakConfig.PROCESSOR_ENERGY_STORAGE.get())
            )
            .with(AttributeSideConfig.ADVANCED_ELECTRIC_MACHINE)
            .build();

    /**
     * Same block and item setup as the other machines, carrying the same default ejector and
     * crystallizer side-config components.
     */
    public static final BlockRegistryObject<BlockTile<TileEntityChemicalProcessor.ReductionFurnace, Machine<TileEntityChemicalProcessor.ReductionFurnace>>, ItemBlockTooltip<BlockTile<TileEntityChemicalProcessor.ReductionFurnace, Machine<TileEntityChemicalProcessor.ReductionFurnace>>>> REDUCTION_FURNACE =
            TokamakMachines.BLOCKS.register("reduction_furnace", () -> new BlockTile<>(REDUCTION_FURNACE_TYPE, p -> p.mapColor(MapColor.METAL)),
                    (block, properties) -> new ItemBlockTooltip<>(block, true, properties.component(MekanismDataComponents.EJECTOR, AttachedEjector.DEFAULT)
                            .component(MekanismDataComponents.SIDE_CONFIG, AttachedSideConfig.CRYSTALLIZER)));
    /**
     * Refers to REDUCTION_FURNACE directly, so that field must be initialized first.
     */
    public static final TileEntityTypeRegistryObject<TileEntityChemicalProcessor.ReductionFurnace> REDUCTION_FURNACE_TILE =
            TokamakMachines.TILE_ENTITY_TYPES.mekBuilder(REDUCTION_FURNACE, TileEntityChemicalProcessor.ReductionFurnace::new)
                    .clientTicker(TileEntityMekanism::tickClient).serverTicker(TileEntityMekanism::tickServer).withSimple(Capabilities.CONFIG_CARD).build();

    /**
     * Uses the same 16 vertical offset as the other processor containers.
     */
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityChemicalProcessor.ReductionFurnace>> REDUCTION_FURNACE_CONTAINER =
            TokamakMachines.CONTAINER_TYPES.custom(REDUCTION_FURNACE, TileEntityChemicalProcessor.ReductionFurnace.class)
                    .offset(0, 16).build();
    
    /**
     * Translation keys for the lithography station and the assembler.
     */
    private static final ILangEntry LITHOGRAPHY_DESCRIPTION = () -> "description.mekanism_tokamak.lithography_station";
    private static final ILangEntry ASSEMBLER_DESCRIPTION = () -> "description.mekanism_tokamak.assembler";

    /**
     * Usage per tick comes from the lithography recipe's FE cost, with storage shared with the
     * other processors.
     */
    public static final Machine<TileEntityChemicalProcessor.Lithography> LITHOGRAPHY_STATION_TYPE = Machine.MachineBuilder
            .createMachine(() -> TokamakMachines.LITHOGRAPHY_STATION_TILE, LITHOGRAPHY_DESCRIPTION)
            .withGui(() -> TokamakMachines.LITHOGRAPHY_STATION_CONTAINER)
            .withEnergyConfig(
                    () -> EnergyUnit.FORGE_ENERGY.convertFrom(ProcessingRecipe.LITHOGRAPHY.energyPerTickFe()),
                    () -> EnergyUnit.FORGE_ENERGY.convertFrom(TokamakConfig.PROCESSOR_ENERGY_STORAGE.get())
            )
            .with(AttributeSideConfig.ADVANCED_ELECTRIC_MACHINE)
            .build();

    public static final BlockRegistryObject<BlockTile<TileEntityChemicalProcessor.Lithography, Machine<TileEntityChemicalProcessor.Lithography>>, ItemBlockTooltip<BlockTile<TileEntityChemicalProcessor.Lithography, Machine<TileEntityChemicalProcessor.Lithography>>>> LITHOGRAPHY_STATION =
            TokamakMachines.BLOCKS.register("lithography_station", () -> new BlockTile<>(LITHOGRAPHY_STATION_TYPE, p -> p.mapColor(MapColor.METAL)),
                    (block, properties) -> new ItemBlockTooltip<>(block, true, properties.component(MekanismDataComponents.EJECTOR, AttachedEjector.DEFAULT)
                            .component(MekanismDataComponents.SIDE_CONFIG, AttachedSideConfig.CRYSTALLIZER)));
    /**
     * Built from the nested Lithography tile class with the same tickers and config card
     * capability as the other machines.
     */
    public static final TileEntityTypeRegistryObject<TileEntityChemicalProcessor.Lithography> LITHOGRAPHY_STATION_TILE =
            TokamakMachines.TILE_ENTITY_TYPES.mekBuilder(LITHOGRAPHY_STATION, TileEntityChemicalProcessor.Lithography::new)
                    .clientTicker(TileEntityMekanism::tickClient).serverTicker(TileEntityMekanism::tickServer).withSimple(Capabilities.CONFIG_CARD).build();

    /**
     * Uses the same 16 vertical offset as the leacher and reduction furnace containers.
     */
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityChemicalProcessor.Lithography>> LITHOGRAPHY_STATION_CONTAINER =
            TokamakMachines.CONTAINER_TYPES.custom(LITHOGRAPHY_STATION, TileEntityChemicalProcessor.Lithography.class)
                    .offset(0, 16).build();

    /**
     * Rated usage is taken from the tokamak controller recipe's FE cost alone, and storage has its
     * own assembler config entry.
     */
    public static final Machine<TileEntityAssembler> ASSEMBLER_TYPE = Machine.MachineBuilder
            .createMachine(() -> TokamakMachines.ASSEMBLER_TILE, ASSEMBLER_DESCRIPTION)
            .withGui(() -> TokamakMachines.ASSEMBLER_CONTAINER)
            .withEnergyConfig(
                    () -> EnergyUnit.FORGE_ENERGY.convertFrom(AssemblerRecipe.TOKAMAK_CONTROLLER.energyPerTickFe()),
                    () -> EnergyUnit.FORGE_ENERGY.convertFrom(TokamakConfig.ASSEMBLER_ENERGY_STORAGE.get())
            )
            .with(AttributeSideConfig.ADVANCED_ELECTRIC_MACHINE)
            .build();
    /**
     * Same block and item pattern, so a placed assembler also starts with the default ejector and
     * crystallizer side config.
     */
    public static final BlockRegistryObject<BlockTile<TileEntityAssembler, Machine<TileEntityAssembler>>, ItemBlockTooltip<BlockTile<TileEntityAssembler, Machine<TileEntityAssembler>>>> ASSEMBLER =
            TokamakMachines.BLOCKS.register("assembler", () -> new BlockTile<>(ASSEMBLER_TYPE, p -> p.mapColor(MapColor.METAL)),
                    (block, properties) -> new ItemBlockTooltip<>(block, true, properties.component(MekanismDataComponents.EJECTOR, AttachedEjector.DEFAULT)
                            .component(MekanismDataComponents.SIDE_CONFIG, AttachedSideConfig.CRYSTALLIZER)));
    /**
     * Refers to ASSEMBLER directly, so the block field must stay above it.
     */
    public static final TileEntityTypeRegistryObject<TileEntityAssembler> ASSEMBLER_TILE =
            TokamakMachines.TILE_ENTITY_TYPES.mekBuilder(ASSEMBLER, TileEntityAssembler::new)
                    .clientTicker(TileEntityMekanism::tickClient).serverTicker(TileEntityMekanism::tickServer).withSimple(Capabilities.CONFIG_CARD).build();

    /**
     * The vertical offset comes from TileEntityAssembler.GUI_OFFSET, not the fixed 16 used by the
     * processors.
     */
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityAssembler>> ASSEMBLER_CONTAINER =
            TokamakMachines.CONTAINER_TYPES.custom(ASSEMBLER, TileEntityAssembler.class)
                    .offset(0, TileEntityAssembler.GUI_OFFSET).build();

    /**
     * The private constructor blocks instances, since the class only holds static registry
     * entries.
     */
    private TokamakMachines() {}

    /**
     * Reading BLOCKS first triggers this class's static initialization, which queues every block,
     * tile and container entry before any register is attached. Call this once during mod setup,
     * before the registry events fire, or the queued entries are never registered.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        TILE_ENTITY_TYPES.register(bus);
        CONTAINER_TYPES.register(bus);
    }

}
