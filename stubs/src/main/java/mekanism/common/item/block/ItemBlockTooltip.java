// Stand-in for Mekanism: a machine's block item (tooltip details are plain).
package mekanism.common.item.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class ItemBlockTooltip<BLOCK extends Block> extends BlockItem {

    private final boolean hasDetails;

    public ItemBlockTooltip(BLOCK block, boolean hasDetails, Properties properties) {
        super(block, properties);
        this.hasDetails = hasDetails;
    }
}
