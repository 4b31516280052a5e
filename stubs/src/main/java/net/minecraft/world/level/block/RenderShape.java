// Stand-in for Minecraft: how a block is drawn.
package net.minecraft.world.level.block;

public enum RenderShape {
    ENTITYBLOCK_ANIMATED, MODEL
}
