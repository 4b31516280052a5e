// Stand-in for Minecraft: the server's player; opens menus (server menu plus the client twin built from the buffer).
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    private int containerCounter;
    @Nullable
    private AbstractContainerMenu clientMenu;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /**
     * Creates the server menu, writes the extra data, and builds the client menu from that buffer through the menu
     * type's factory (the client's data slots then follow the server's). With a client player present, the
     * screen registered for the menu type opens on it.
     */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        Player client = Minecraft.getInstance().player;
        Inventory clientInventory = client == null ? getInventory() : client.getInventory();
        clientMenu = menu.getType().create(containerCounter, clientInventory, buf);
        menu.setRemote(clientMenu);
        containerMenu = menu;
        menu.broadcastChanges();
        if (client != null) {
            MenuScreens.open(menu.getType(), clientMenu, provider.getDisplayName());
        }
        return OptionalInt.of(containerCounter);
    }

    /** Stand-in helper: the client twin of the open menu, or null when none is open. */
    @Nullable
    public AbstractContainerMenu getClientMenu() {
        return containerMenu == inventoryMenu ? null : clientMenu;
    }

    @Override
    public void closeContainer() {
        clientMenu = null;
        super.closeContainer();
    }

    /** Also keeps the open menu: it closes when no longer valid, else its data slots go to the client twin. */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != inventoryMenu) {
            if (!containerMenu.stillValid(this)) {
                closeContainer();
            } else {
                containerMenu.broadcastChanges();
            }
        }
    }
}
