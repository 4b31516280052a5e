// Stand-in for Mekanism: behaviour of one installed module type.
package mekanism.api.gear;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Only two hooks are declared here; Mekanism's ICustomModule has more, such as client ticking.
 */
public interface ICustomModule<MODULE extends ICustomModule<MODULE>> {

    default void tickServer(IModule<MODULE> module, IModuleContainer moduleContainer, ItemStack stack, Player player) {
    }

    default void addHUDStrings(IModule<MODULE> module, IModuleContainer moduleContainer, ItemStack stack, Player player,
                               Consumer<Component> hudStringAdder) {
    }
}
