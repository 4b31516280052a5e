// Stand-in for Minecraft: the item of a two-high block; the space above must be free (the block places its top).
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DoubleHighBlockItem extends BlockItem {
    public DoubleHighBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        return context.getLevel().getBlockState(context.getClickedPos().above()).canBeReplaced(context)
                && super.placeBlock(context, state);
    }
}
