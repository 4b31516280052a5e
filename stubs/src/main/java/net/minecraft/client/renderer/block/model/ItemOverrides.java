// Stand-in for Minecraft: an item model's overrides; only the empty one.
package net.minecraft.client.renderer.block.model;

public class ItemOverrides {
    public static final ItemOverrides EMPTY = new ItemOverrides();
}
