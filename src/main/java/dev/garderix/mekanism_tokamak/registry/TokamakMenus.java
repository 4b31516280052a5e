/*
 * Registers the menu types for the tokamak controller and cleanroom screens through NeoForge's
 * extended factory, which hands each menu constructor the window id, the player inventory and a
 * buffer of extra data that the server writes when the menu is opened.
 */
package dev.garderix.mekanism_tokamak.registry;

import dev.garderix.mekanism_tokamak.menu.CleanroomMenu;
import dev.garderix.mekanism_tokamak.menu.TokamakControllerMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TokamakMenus {

    /**
     * Entries exist only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "mekanism_tokamak");

    public static final DeferredHolder<MenuType<?>, MenuType<TokamakControllerMenu>> TOKAMAK_CONTROLLER =
          MENUS.register("tokamak_controller", () -> IMenuTypeExtension.create(TokamakControllerMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<CleanroomMenu>> CLEANROOM =
            MENUS.register("cleanroom", () -> IMenuTypeExtension.create(CleanroomMenu::new));

    private TokamakMenus() {}
}
