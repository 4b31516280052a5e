// Stand-in for Minecraft: something slots are made over.
package net.minecraft.world;

public interface Container {
}
