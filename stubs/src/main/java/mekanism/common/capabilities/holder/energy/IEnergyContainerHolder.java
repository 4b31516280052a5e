// Stand-in for Mekanism: the energy containers a tile was built with.
package mekanism.common.capabilities.holder.energy;

import java.util.List;

import mekanism.common.capabilities.energy.MachineEnergyContainer;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public interface IEnergyContainerHolder {

    List<MachineEnergyContainer<?>> getEnergyContainers(@Nullable Direction side);
}
