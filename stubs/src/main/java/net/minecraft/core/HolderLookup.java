// Stand-in for Minecraft: lookup of registry entries by id; Provider is the registry access handed to saves.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface HolderLookup<T> {
    T get(ResourceLocation id);

    interface Provider {
    }
}
