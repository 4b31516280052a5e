// Stand-in for Minecraft: a fluid type (known by its id in BuiltInRegistries.FLUID).
package net.minecraft.world.level.material;

public class Fluid {
}
