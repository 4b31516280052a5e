// Stand-in for Minecraft: read/write block access handed to shape updates.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends BlockAndTintGetter {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    long getGameTime();
}
