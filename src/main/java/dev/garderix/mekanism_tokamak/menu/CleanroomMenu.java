/*
 * Builds the cleanroom controller's screen container on both sides. The server constructor takes
 * the controller block entity and its live PackedData. The client constructor reads only the block
 * position from the open packet and starts with a nine-value PackedData. Both reach one private
 * constructor, which lays out the 36 player inventory slots and registers the data for syncing;
 * the accessors then decode it by fixed index.
 */
package dev.garderix.mekanism_tokamak.menu;

import dev.garderix.mekanism_tokamak.cleanroom.CleanroomControllerBlockEntity;
import dev.garderix.mekanism_tokamak.cleanroom.CleanroomError;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakMenus;
import dev.garderix.mekanism_tokamak.util.PackedData;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Cleanroom controller container: a status screen, so no item slots — just the player inventory
 * plus the synced shape/state/error read-out.
 */
public class CleanroomMenu extends AbstractContainerMenu {
    public static final int INVENTORY_X = 8;
    public static final int INVENTORY_Y = 114;

    /**
     * Number of synced values; it must match indices 0 to 8, which the accessors below read.
     */
    private static final int VALUES = 9;

    private final BlockPos pos;
    private final ContainerLevelAccess access;
    private final PackedData data;

    public CleanroomMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // ContainerLevelAccess.NULL gives no level to check, so on the client stillValid falls
        // back to true.
        this(containerId, inventory, buf.readBlockPos(), ContainerLevelAccess.NULL, PackedData.client(VALUES));
    }

    public CleanroomMenu(int containerId, Inventory inventory, CleanroomControllerBlockEntity controller, PackedData data) {
        this(containerId, inventory, controller.getBlockPos(),
                ContainerLevelAccess.create(controller.getLevel(), controller.getBlockPos()), data);
    }

    private CleanroomMenu(int containerId, Inventory inventory, BlockPos pos, ContainerLevelAccess access, PackedData data) {
        super(TokamakMenus.CLEANROOM.get(), containerId);
        this.pos = pos;
        this.access = access;
        this.data = data;

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // The main inventory uses indices 9 to 35 in three rows spaced 18 pixels apart;
                // row 1, column 2 gives index 20 at x 44, y 132.
                addSlot(new Slot(inventory, column + row * 9 + 9, INVENTORY_X + column * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // The hotbar uses indices 0 to 8, placed 58 pixels below the first row: the three
            // rows' 54 pixels plus a 4-pixel gap.
            addSlot(new Slot(inventory, column, INVENTORY_X + column * 18, INVENTORY_Y + 58));
        }

        addDataSlots(data);
    }

    public BlockPos getPos() {
        return pos;
    }

    public int energy() {
        return data.value(0);
    }

    public float cleanliness() {
        // Synced in tenths, so a value of 975 reads back as 97.5.
        return data.value(1) / 10f;
    }

    public CleanroomError error() {
        // Values past the last constant are clamped to it instead of running off the end of the
        // array.
        return CleanroomError.values()[Math.min(data.value(2), CleanroomError.values().length - 1)];
    }

    public int vents() {
        return data.value(3);
    }

    public int requiredVents() {
        return data.value(4);
    }

    public int sizeX() {
        return data.value(5);
    }

    public int sizeY() {
        return data.value(6);
    }

    public int sizeZ() {
        return data.value(7);
    }

    public boolean working() {
        return data.value(8) == 1;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no slots of its own, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, TokamakBlocks.LAB_CONTROLLER.get());
    }
}
