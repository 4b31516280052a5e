// Stand-in for NeoForge: mod-bus event registering client item extensions.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            // A second registration for an item silently overwrites here, whereas NeoForge throws.
            IClientItemExtensions.REGISTERED.put(item, extensions);
        }
    }
}
