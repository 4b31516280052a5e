// Stand-in for Minecraft: the pose shown while an item is used.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, BLOCK
}
