// Stand-in for Minecraft: the vanilla blocks the stand-ins need (air fills every unset position).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("air"),
            new Block(BlockBehaviour.Properties.of().noCollission().air()));

    private Blocks() {
    }
}
