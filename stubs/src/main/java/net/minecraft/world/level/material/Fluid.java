// Stand-in for Minecraft: a fluid type, known by its id.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class Fluid {
    private final ResourceLocation id;

    public Fluid(ResourceLocation id) {
        this.id = id;
    }

    /** Stand-in helper: the fluid's registry id. */
    public ResourceLocation id() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
