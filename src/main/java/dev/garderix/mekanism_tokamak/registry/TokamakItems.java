/*
 * Declares the mod's items in one deferred register under the mekanism_tokamak namespace: block
 * items for the reactor, ore, tungsten and lab blocks, the four lab suit armor pieces, crafting
 * materials, three Mekanism module items and the plasma gun. Each field is a handle whose item is
 * built only when the register fires, so get() works only after item registration. Suppliers that
 * call get() on TokamakBlocks or TokamakDataComponents entries need those entries registered
 * before the items are built.
 */
package dev.garderix.mekanism_tokamak.registry;

import dev.garderix.mekanism_tokamak.item.LabSuitArmorItem;
import dev.garderix.mekanism_tokamak.item.PlasmaGunItem;

import mekanism.api.gear.IModuleHelper;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TokamakItems {

    /**
     * Entries are created only once this register is attached to the mod event bus and the item
     * registry event runs; until then every DeferredItem below is unbound and get() throws.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mekanism_tokamak");

    // Blocks
    public static final DeferredItem<BlockItem> DEV_REACTOR_PARTICLE = ITEMS.registerSimpleBlockItem(TokamakBlocks.DEV_REACTOR_PARTICLE);
    /**
     * registerSimpleBlockItem takes the item id from the block holder's id and builds a plain
     * BlockItem with default properties, so each of these block items shares its block's name.
     */
    public static final DeferredItem<BlockItem> WOLFRAMITE_ORE = ITEMS.registerSimpleBlockItem(TokamakBlocks.WOLFRAMITE_ORE);
    public static final DeferredItem<BlockItem> DEEPSLATE_WOLFRAMITE_ORE = ITEMS.registerSimpleBlockItem(TokamakBlocks.DEEPSLATE_WOLFRAMITE_ORE);
    public static final DeferredItem<BlockItem> TUNGSTEN_BLOCK = ITEMS.registerSimpleBlockItem(TokamakBlocks.TUNGSTEN_BLOCK);
    public static final DeferredItem<BlockItem> RAW_WOLFRAMITE_BLOCK = ITEMS.registerSimpleBlockItem(TokamakBlocks.RAW_WOLFRAMITE_BLOCK);
    public static final DeferredItem<BlockItem> TUNGSTEN_CASING = ITEMS.registerSimpleBlockItem(TokamakBlocks.TUNGSTEN_CASING);
    public static final DeferredItem<BlockItem> TUNGSTEN_STAIRS = ITEMS.registerSimpleBlockItem(TokamakBlocks.TUNGSTEN_STAIRS);
    public static final DeferredItem<BlockItem> TUNGSTEN_PORT = ITEMS.registerSimpleBlockItem(TokamakBlocks.TUNGSTEN_PORT);
    public static final DeferredItem<BlockItem> COOLING_FAN = ITEMS.registerSimpleBlockItem(TokamakBlocks.COOLING_FAN);
    public static final DeferredItem<BlockItem> COOLING_BLOCK = ITEMS.registerSimpleBlockItem(TokamakBlocks.COOLING_BLOCK);
    public static final DeferredItem<BlockItem> TOKAMAK_CONTROLLER = ITEMS.registerSimpleBlockItem(TokamakBlocks.TOKAMAK_CONTROLLER);
    public static final DeferredItem<BlockItem> LAB_BLOCK = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_BLOCK);
    public static final DeferredItem<BlockItem> LAB_RESTRICTED_BLOCK = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_RESTRICTED_BLOCK);
    public static final DeferredItem<BlockItem> LAB_GLASS = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_GLASS);
    public static final DeferredItem<BlockItem> LAB_LAMP = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_LAMP);
    public static final DeferredItem<BlockItem> LAB_FLOOR = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_FLOOR);
    public static final DeferredItem<BlockItem> LAB_FLOOR_DRAIN = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_FLOOR_DRAIN);
    public static final DeferredItem<BlockItem> LAB_VENT = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_VENT);
    public static final DeferredItem<BlockItem> LAB_CONTROLLER = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_CONTROLLER);
    public static final DeferredItem<BlockItem> LAB_ENERGY_PORT = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_ENERGY_PORT);
    public static final DeferredItem<BlockItem> LAB_LOGISTICAL_PORT = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_LOGISTICAL_PORT);
    public static final DeferredItem<BlockItem> LAB_MECHANICAL_PORT = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_MECHANICAL_PORT);
    public static final DeferredItem<BlockItem> LAB_PRESSURIZED_PORT = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_PRESSURIZED_PORT);
    public static final DeferredItem<BlockItem> LAB_THERMODYNAMIC_PORT = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_THERMODYNAMIC_PORT);
    /**
     * The door uses DoubleHighBlockItem, the item type vanilla uses for doors, so placement takes
     * the space above into account; LAB_BIG_DOOR below stays a plain BlockItem.
     */
    public static final DeferredItem<DoubleHighBlockItem> LAB_DOOR = ITEMS.register("lab_door",
          () -> new DoubleHighBlockItem(TokamakBlocks.LAB_DOOR.get(), new Item.Properties()));
    public static final DeferredItem<BlockItem> LAB_BIG_DOOR = ITEMS.registerSimpleBlockItem(TokamakBlocks.LAB_BIG_DOOR);
    /**
     * The block is fetched with get() inside the supplier because TokamakBlocks entries only exist
     * once blocks have been registered.
     */
    public static final DeferredItem<DoubleHighBlockItem> LAB_SUIT_SWAP = ITEMS.register("lab_suit_swap",
          () -> new DoubleHighBlockItem(TokamakBlocks.LAB_SUIT_SWAP.get(), new Item.Properties()));

    // Lab suit armor set
    public static final DeferredItem<LabSuitArmorItem> LAB_MASK = ITEMS.register("lab_mask",
          () -> new LabSuitArmorItem(ArmorItem.Type.HELMET, new Item.Properties()));
    /**
     * The four armor pieces differ only in the ArmorItem.Type passed to LabSuitArmorItem and in
     * their ids.
     */
    public static final DeferredItem<LabSuitArmorItem> LAB_GOWN = ITEMS.register("lab_gown",
          () -> new LabSuitArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final DeferredItem<LabSuitArmorItem> LAB_PANTS = ITEMS.register("lab_pants",
          () -> new LabSuitArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final DeferredItem<LabSuitArmorItem> LAB_BOOTS = ITEMS.register("lab_boots",
          () -> new LabSuitArmorItem(ArmorItem.Type.BOOTS, new Item.Properties()));

    // Items
    public static final DeferredItem<Item> RAW_WOLFRAMITE = ITEMS.registerSimpleItem("raw_wolframite");
    /**
     * Plain materials with default properties; where a rarity is set it only changes the name
     * color, rising from UNCOMMON on the chip wafer to EPIC on the crystal.
     */
    public static final DeferredItem<Item> RUSTED_TUNGSTEN_DUST = ITEMS.registerSimpleItem("rusted_tungsten_dust");
    public static final DeferredItem<Item> TUNGSTEN_INGOT = ITEMS.registerSimpleItem("tungsten_ingot");
    public static final DeferredItem<Item> TUNGSTEN_NUGGET = ITEMS.registerSimpleItem("tungsten_nugget");
    public static final DeferredItem<Item> TUNGSTEN_DUST = ITEMS.registerSimpleItem("tungsten_dust");
    public static final DeferredItem<Item> SILICON = ITEMS.registerSimpleItem("silicon");
    public static final DeferredItem<Item> SILICON_WAFER = ITEMS.registerSimpleItem("silicon_wafer");
    public static final DeferredItem<Item> CHIP_WAFER = ITEMS.registerSimpleItem("chip_wafer", new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final DeferredItem<Item> PLASMA_CHIP_WAFER = ITEMS.registerSimpleItem("plasma_chip_wafer", new Item.Properties().rarity(Rarity.RARE));
    /**
     * The glint override set to true makes the crystal always show the enchantment shimmer without
     * carrying any enchantment.
     */
    public static final DeferredItem<Item> PLASMA_CRYSTAL = ITEMS.registerSimpleItem("plasma_crystal", new Item.Properties().rarity(Rarity.EPIC).component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));

    // Modules
    public static final DeferredItem<Item> MODULE_PHASE_SHIFT_UNIT = ITEMS.register("module_phase_shift_unit",
          () -> IModuleHelper.INSTANCE.createModuleItem(() -> TokamakModules.PHASE_SHIFT_UNIT, new Item.Properties().rarity(Rarity.EPIC)));
    /**
     * Each module item is built by Mekanism's module helper and reaches its module through a
     * supplier, because TokamakModules in turn refers back to these item fields; reading either
     * side directly during static initialization would see a field the other class has not
     * assigned yet.
     */
    public static final DeferredItem<Item> MODULE_PLASMA_SHIELD = ITEMS.register("module_plasma_shield",
          () -> IModuleHelper.INSTANCE.createModuleItem(() -> TokamakModules.PLASMA_SHIELD_UNIT, new Item.Properties().rarity(Rarity.EPIC)));
    public static final DeferredItem<Item> MODULE_PLASMA_PROPULSION = ITEMS.register("module_plasma_propulsion",
          () -> IModuleHelper.INSTANCE.createModuleItem(() -> TokamakModules.PLASMA_PROPULSION_UNIT, new Item.Properties().rarity(Rarity.EPIC)));

    /**
     * The gun cannot stack and starts with a STORED_PLASMA component of 0, so a fresh gun already
     * holds an explicit empty value; the component type is fetched inside the supplier and must be
     * registered before this item is built.
     */
    public static final DeferredItem<PlasmaGunItem> PLASMA_GUN = ITEMS.register("plasma_gun",
          () -> new PlasmaGunItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)
                .component(TokamakDataComponents.STORED_PLASMA.get(), 0)));

    /**
     * Private constructor: the class only holds static registry handles.
     */
    private TokamakItems() {}
}
