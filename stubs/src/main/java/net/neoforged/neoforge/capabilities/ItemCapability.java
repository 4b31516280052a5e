// Stand-in for NeoForge: an item capability keeping the providers RegisterCapabilitiesEvent gave it.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> {
    private static final List<ItemCapability<?, ?>> ALL = new ArrayList<>();
    private final ResourceLocation name;
    final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> providers = new HashMap<>();

    private ItemCapability(ResourceLocation name) {
        this.name = name;
        ALL.add(this);
    }

    public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) {
        return new ItemCapability<>(name);
    }

    public ResourceLocation name() {
        return name;
    }

    public static List<ItemCapability<?, ?>> getAll() {
        return ALL;
    }

    /** What was registered, as "item <id>" lines (for the loader's listing). */
    public List<String> registrations() {
        List<String> lines = new ArrayList<>();
        providers.forEach((item, list) -> list.forEach(p -> lines.add("item " + BuiltInRegistries.ITEM.getKey(item))));
        lines.sort(null);
        return lines;
    }

    /** Stand-in helper: the first non-null answer of the providers registered for the stack's item. */
    public T getCapability(ItemStack stack, C context) {
        if (stack.isEmpty()) {
            return null;
        }
        for (ICapabilityProvider<ItemStack, C, T> provider : providers.getOrDefault(stack.getItem(), List.of())) {
            T result = provider.getCapability(stack, context);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
