// Stand-in for Mekanism: the menu of a machine tile (its slots, the player inventory, its tracked values).
package mekanism.common.inventory.container.tile;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.inventory.IInventorySlot;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MekanismTileContainer<TILE extends TileEntityMekanism> extends MekanismContainer {

    protected final TILE tile;

    public MekanismTileContainer(ContainerTypeRegistryObject<?> type, int id, Inventory inventory, TILE tile) {
        super(type, id, inventory);
        this.tile = tile;
        for (IInventorySlot slot : tile.getInventorySlots(null)) {
            if (slot instanceof BasicInventorySlot basic) {
                addSlot(new InventoryContainerSlot(basic, inventory));
            }
        }
        int x = 8 + type.getOffsetX();
        int y = 84 + type.getOffsetY();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inventory, column + row * 9 + 9, x + column * 18, y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, x + column * 18, y + 58));
        }
        tile.addContainerTrackers(this);
        addDataSlots(trackedData);
    }

    public TILE getTile() {
        return tile;
    }

    /** A menu slot over a machine slot; players count as manual automation. */
    public static class InventoryContainerSlot extends Slot {
        private final BasicInventorySlot slot;

        public InventoryContainerSlot(BasicInventorySlot slot, Inventory inventory) {
            super(inventory, -1, slot.getX(), slot.getY());
            this.slot = slot;
        }

        @Override
        public ItemStack getItem() {
            return slot.getStack();
        }

        @Override
        public void set(ItemStack stack) {
            slot.setStack(stack);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return slot.insertItem(stack, Action.SIMULATE, AutomationType.MANUAL).getCount() < stack.getCount();
        }

        @Override
        public ItemStack remove(int amount) {
            return slot.extractItem(amount, Action.EXECUTE, AutomationType.MANUAL);
        }

        @Override
        public boolean mayPickup(Player player) {
            return !slot.extractItem(1, Action.SIMULATE, AutomationType.MANUAL).isEmpty();
        }
    }
}
