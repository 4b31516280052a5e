// Stand-in for Minecraft: the model location of a block state.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockModelShaper {
    private BlockModelShaper() {
    }

    /** The block's id with the state's index among the block's possible states as variant. */
    public static ModelResourceLocation stateToModelLocation(BlockState state) {
        int index = state.getBlock().getStateDefinition().getPossibleStates().indexOf(state);
        return new ModelResourceLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock()), "state" + index);
    }
}
