// Stand-in for Minecraft: a menu with data slots (its item slots are not kept); the server menu copies its data to its client twin.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final List<Integer> dataIndices = new ArrayList<>();
    @Nullable
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            dataSlots.add(data);
            dataIndices.add(i);
        }
    }

    /** Sets a data slot, as the client does on a data update from the server. */
    public void setData(int id, int value) {
        dataSlots.get(id).set(dataIndices.get(id), value);
    }

    /** Stand-in helper: the client twin that broadcastChanges keeps in step. */
    public void setRemote(@Nullable AbstractContainerMenu remote) {
        this.remote = remote;
    }

    /** Sends every data slot's current value to the client twin. */
    public void broadcastChanges() {
        if (remote != null) {
            for (int i = 0; i < dataSlots.size() && i < remote.dataSlots.size(); i++) {
                remote.setData(i, dataSlots.get(i).get(dataIndices.get(i)));
            }
        }
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Valid while the block at the position is still the block and the player is within 8 blocks. */
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    public void removed(Player player) {
    }
}
