// Stand-in for Minecraft: the screen factory registered for each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.jetbrains.annotations.Nullable;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type,
            ScreenConstructor<M, U> constructor) {
        // A second registration for the same type quietly replaces the first, whereas Minecraft
        // throws IllegalStateException on a duplicate.
        SCREENS.put(type, constructor);
    }

    /** Stand-in: builds the registered screen for a menu of the type and opens it; null if none. */
    @SuppressWarnings("unchecked")
    @Nullable
    public static Screen open(MenuType<?> type, AbstractContainerMenu menu, Component title) {
        ScreenConstructor<AbstractContainerMenu, ?> constructor = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
        if (constructor == null) {
            return null;
        }
        Minecraft minecraft = Minecraft.getInstance();
        Screen screen = constructor.create(menu, minecraft.player.getInventory(), title);
        // The player's containerMenu is not set to this menu here, unlike Minecraft.
        minecraft.setScreen(screen);
        return screen;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
