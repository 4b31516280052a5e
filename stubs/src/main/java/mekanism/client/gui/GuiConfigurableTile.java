// Stand-in for Mekanism: screen of a machine tile with side configuration (the config tabs are plain).
package mekanism.client.gui;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class GuiConfigurableTile<TILE extends TileEntityMekanism, CONTAINER extends MekanismTileContainer<TILE>> extends GuiMekanism<CONTAINER> {

    protected final TILE tile;

    protected GuiConfigurableTile(CONTAINER container, Inventory inventory, Component title) {
        super(container, inventory, title);
        tile = container.getTile();
    }
}
