// Stand-in for Minecraft: the vanilla fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(ResourceLocation.withDefaultNamespace("empty"));
    public static final Fluid WATER = BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace("water"),
            new Fluid(ResourceLocation.withDefaultNamespace("water")));

    private Fluids() {
    }
}
