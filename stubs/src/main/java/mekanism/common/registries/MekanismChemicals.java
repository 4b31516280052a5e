// Stand-in for Mekanism: the Mekanism chemicals the project names.
package mekanism.common.registries;

import mekanism.api.chemical.Chemical;
import mekanism.common.registration.impl.ChemicalDeferredRegister;
import mekanism.common.registration.impl.DeferredChemical;

/**
 * Declares only four of the many chemicals Mekanism registers.
 */
public final class MekanismChemicals {

    public static final ChemicalDeferredRegister CHEMICALS = new ChemicalDeferredRegister("mekanism");

    public static final DeferredChemical<Chemical> HYDROGEN = CHEMICALS.register("hydrogen", 0xFFFFFF);
    public static final DeferredChemical<Chemical> STEAM = CHEMICALS.register("steam", 0xC2C2C2);
    public static final DeferredChemical<Chemical> SULFURIC_ACID = CHEMICALS.register("sulfuric_acid", 0x82802B);
    public static final DeferredChemical<Chemical> HYDROFLUORIC_ACID = CHEMICALS.register("hydrofluoric_acid", 0xC6C142);

    private MekanismChemicals() {
    }
}
