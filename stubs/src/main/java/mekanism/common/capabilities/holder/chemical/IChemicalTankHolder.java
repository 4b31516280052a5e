// Stand-in for Mekanism: the chemical tanks a tile was built with.
package mekanism.common.capabilities.holder.chemical;

import java.util.List;

import mekanism.api.chemical.IChemicalTank;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public interface IChemicalTankHolder {

    List<IChemicalTank> getTanks(@Nullable Direction side);
}
