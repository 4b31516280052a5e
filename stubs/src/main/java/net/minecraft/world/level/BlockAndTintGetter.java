// Stand-in for Minecraft: block access as the renderers see it.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
