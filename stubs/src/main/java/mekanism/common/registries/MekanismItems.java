// Stand-in for Mekanism: (and Generators) the items the project's recipes name, and MekaSuit stand-in armour.
package mekanism.common.registries;

import mekanism.common.content.gear.ModuleHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MekanismItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mekanism");
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("mekanismgenerators");
    public static final DeferredRegister.Items GENERATOR_ITEMS = DeferredRegister.createItems("mekanismgenerators");

    public static final DeferredItem<Item> ATOMIC_ALLOY = ITEMS.registerSimpleItem("alloy_atomic");
    /** In the item tag c:circuits/ultimate. */
    public static final DeferredItem<Item> ULTIMATE_CONTROL_CIRCUIT = ITEMS.registerSimpleItem("ultimate_control_circuit");
    public static final DeferredItem<MekaSuitArmor> MEKASUIT_BODYARMOR = ITEMS.register("mekasuit_bodyarmor",
            () -> new MekaSuitArmor(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<MekaSuitArmor> MEKASUIT_BOOTS = ITEMS.register("mekasuit_boots",
            () -> new MekaSuitArmor(new Item.Properties().stacksTo(1)));

    /**
     * A plain Block with no block entity, unlike the Generators fusion reactor controller, which
     * is a multiblock machine.
     */
    public static final DeferredBlock<Block> FUSION_REACTOR_CONTROLLER = BLOCKS.register("fusion_reactor_controller",
            () -> new Block(BlockBehaviour.Properties.of()));
    public static final DeferredItem<BlockItem> FUSION_REACTOR_CONTROLLER_ITEM = GENERATOR_ITEMS.registerSimpleBlockItem(FUSION_REACTOR_CONTROLLER);

    private MekanismItems() {
    }

    /** MekaSuit stand-in: holds modules and energy (see ModuleHelper) and ticks its modules while worn. */
    public static class MekaSuitArmor extends Item {
        public MekaSuitArmor(Properties properties) {
            super(properties);
        }

        /**
         * A plain Item rather than armour like Mekanism's MekaSuit, so it cannot be equipped as
         * armour; modules tick for whichever player inventory slot the game ticks, since slotId is
         * never checked.
         */
        @Override
        public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
            if (entity instanceof Player player) {
                ModuleHelper.tickModules(stack, player);
            }
        }
    }
}
