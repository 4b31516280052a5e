// Stand-in for Mekanism: one module installed on a piece of gear.
package mekanism.api.gear;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IModule<MODULE extends ICustomModule<MODULE>> {

    ModuleData<MODULE> getData();

    MODULE getCustomInstance();

    boolean isEnabled();

    /** True when the gear holding the module stores at least this much energy. */
    boolean canUseEnergy(Player player, ItemStack stack, long energy);

    /** Draws the energy from the gear; returns what was drawn. */
    long useEnergy(Player player, ItemStack stack, long energy);
}
