// Stand-in for Mekanism: a chemical type (gas, acid, plasma...) with a 0xRRGGBB tint.
package mekanism.api.chemical;

import mekanism.common.registration.impl.ChemicalDeferredRegister;

import net.minecraft.resources.ResourceLocation;

public class Chemical {

    private final int tint;

    public Chemical(int tint) {
        this.tint = tint;
    }

    public ChemicalStack getStack(long amount) {
        return new ChemicalStack(this, amount);
    }

    public ResourceLocation getRegistryName() {
        return ChemicalDeferredRegister.REGISTRY.getKey(this);
    }
}
