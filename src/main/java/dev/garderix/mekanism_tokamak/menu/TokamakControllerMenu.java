/*
 * Builds the fusion reactor controller's screen container in the same way as the cleanroom menu.
 * The server side holds the controller block entity, its PackedData and a level access. The client
 * side gets only the position from the open packet, a null controller and a ten-value PackedData
 * that syncing fills. The shared constructor places the player inventory and registers the data.
 * Accessors decode the synced values by index, and clickMenuButton turns button ids into start or
 * stop calls on the controller.
 */
package dev.garderix.mekanism_tokamak.menu;

import dev.garderix.mekanism_tokamak.block.TokamakControllerBlockEntity;
import dev.garderix.mekanism_tokamak.reactor.ReactorError;
import dev.garderix.mekanism_tokamak.reactor.ReactorState;
import dev.garderix.mekanism_tokamak.reactor.TokamakTier;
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

import org.jetbrains.annotations.Nullable;

/**
 * Fusion reactor controller container: a status+control screen, so no item slots — just the
 * player inventory plus two buttons (start / stop) and the synced display read-out.
 */
public class TokamakControllerMenu extends AbstractContainerMenu {
    public static final int BUTTON_START = 0;
    public static final int BUTTON_STOP = 1;
    public static final int INVENTORY_X = 17;
    public static final int INVENTORY_Y = 124;

    private final BlockPos pos;
    @Nullable
    private final TokamakControllerBlockEntity controller;
    private final ContainerLevelAccess access;
    private final PackedData data;

    public TokamakControllerMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // Ten values, matching indices 0 to 9, which the accessors read.
        this(containerId, inventory, buf.readBlockPos(), null, ContainerLevelAccess.NULL, PackedData.client(10));
    }

    public TokamakControllerMenu(int containerId, Inventory inventory, TokamakControllerBlockEntity controller, PackedData data) {
        this(containerId, inventory, controller.getBlockPos(), controller,
                ContainerLevelAccess.create(controller.getLevel(), controller.getBlockPos()), data);
    }

    private TokamakControllerMenu(int containerId, Inventory inventory, BlockPos pos,
            @Nullable TokamakControllerBlockEntity controller, ContainerLevelAccess access, PackedData data) {
        super(TokamakMenus.TOKAMAK_CONTROLLER.get(), containerId);
        this.pos = pos;
        this.controller = controller;
        this.access = access;
        this.data = data;

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Same slot layout as the cleanroom menu, shifted to x 17, y 124: indices 9 to 35
                // form the grid and 0 to 8 form the hotbar 58 pixels lower.
                addSlot(new Slot(inventory, column + row * 9 + 9, INVENTORY_X + column * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, INVENTORY_X + column * 18, INVENTORY_Y + 58));
        }

        addDataSlots(data);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // The client instance has no controller, so a call there does nothing and returns false.
        if (controller == null) {
            return false;
        }
        if (id == BUTTON_START) {
            controller.start();
        } else if (id == BUTTON_STOP) {
            controller.stop();
        }
        // Any other id is ignored but still reported as handled.
        return true;
    }

    public BlockPos getPos() {
        return pos;
    }

    public int energy() {
        return data.value(0);
    }

    public int deuterium() {
        return data.value(1);
    }

    public int tritium() {
        return data.value(2);
    }

    public int plasma() {
        return data.value(3);
    }

    public float temperature() {
        // Synced in tenths, so a value of 15003 reads as 1500.3.
        return data.value(4) / 10f;
    }

    public ReactorState state() {
        // Values past the last state are clamped to it instead of running off the end of the
        // array.
        return ReactorState.values()[Math.min(data.value(5), ReactorState.values().length - 1)];
    }

    public boolean formed() {
        return data.value(6) == 1;
    }

    public @Nullable TokamakTier tier() {
        // Index 8 holds the tier and index 7 holds the error, out of getter order; byOrdinal may
        // return null, so callers must handle the case of no tier.
        return TokamakTier.byOrdinal(data.value(8));
    }

    public int steamRate() {
        return data.value(9);
    }

    public ReactorError error() {
        return ReactorError.values()[Math.min(data.value(7), ReactorError.values().length - 1)];
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, TokamakBlocks.TOKAMAK_CONTROLLER.get());
    }
}
