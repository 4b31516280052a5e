// Stand-in for Mekanism: a menu whose tracked values are synced to the client through its container data.
package mekanism.common.inventory.container;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.registration.impl.ContainerTypeRegistryObject;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;

public abstract class MekanismContainer extends AbstractContainerMenu {

    /** A synced value, split into int parts. */
    public interface ISyncableData {
        int parts();

        int get(int part);

        void set(int part, int value);
    }

    protected final Inventory inventory;
    private final List<ISyncableData> tracked = new ArrayList<>();
    /** All tracked values' parts, in tracking order. */
    protected final ContainerData trackedData = new ContainerData() {
        @Override
        public int get(int index) {
            for (ISyncableData data : tracked) {
                if (index < data.parts()) {
                    return data.get(index);
                }
                index -= data.parts();
            }
            return 0;
        }

        @Override
        public void set(int index, int value) {
            for (ISyncableData data : tracked) {
                if (index < data.parts()) {
                    data.set(index, value);
                    return;
                }
                index -= data.parts();
            }
        }

        @Override
        public int getCount() {
            return tracked.stream().mapToInt(ISyncableData::parts).sum();
        }
    };

    protected MekanismContainer(ContainerTypeRegistryObject<?> type, int id, Inventory inventory) {
        super(type.get(), id);
        this.inventory = inventory;
    }

    public void track(ISyncableData data) {
        tracked.add(data);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    /**
     * Always returns EMPTY and moves nothing, so shift-clicking does nothing in these menus;
     * Mekanism's container moves the clicked stack between its own slots and the player inventory.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
