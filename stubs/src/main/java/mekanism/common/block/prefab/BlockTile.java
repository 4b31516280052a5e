// Stand-in for Mekanism: a machine block; makes its tile, hands out its tickers, opens its GUI.
package mekanism.common.block.prefab;

import java.util.function.UnaryOperator;

import mekanism.common.content.blocktype.Machine;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class BlockTile<TILE extends TileEntityMekanism, TYPE extends Machine<TILE>> extends Block implements EntityBlock {

    private final TYPE type;

    public BlockTile(TYPE type, UnaryOperator<BlockBehaviour.Properties> propertiesModifier) {
        super(propertiesModifier.apply(BlockBehaviour.Properties.of()));
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.getTileType().get().create(pos, state);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        TileEntityTypeRegistryObject<TILE> tileType = type.getTileType();
        return blockEntityType == tileType.get() ? (BlockEntityTicker<T>) tileType.getTicker(level.isClientSide) : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        ContainerTypeRegistryObject<?> containerType = type.getContainerType();
        // On the server this stub opens the menu for any player whenever the type has a container
        // type; Mekanism's own machine block first checks the block's security and the player's
        // access.
        if (containerType != null && !level.isClientSide && level.getBlockEntity(pos) instanceof TileEntityMekanism tile) {
            player.openMenu(new MenuProvider() {
                @Override
                public Component getDisplayName() {
                    ResourceLocation id = BuiltInRegistries.BLOCK.getKey(BlockTile.this);
                    return Component.translatable("block." + id.getNamespace() + "." + id.getPath());
                }

                @Override
                public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player p) {
                    return new MekanismTileContainer<>(containerType, containerId, inventory, tile);
                }
            }, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
