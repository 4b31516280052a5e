// Stand-in for Mekanism: (Generators) the fusion fuel chemicals.
package mekanism.generators.common.registries;

import mekanism.api.chemical.Chemical;
import mekanism.common.registration.impl.ChemicalDeferredRegister;
import mekanism.common.registration.impl.DeferredChemical;

/**
 * Declares only deuterium and tritium, not Generators' fusion fuel.
 */
public final class GeneratorsChemicals {

    public static final ChemicalDeferredRegister CHEMICALS = new ChemicalDeferredRegister("mekanismgenerators");

    public static final DeferredChemical<Chemical> DEUTERIUM = CHEMICALS.register("deuterium", 0xFF3232);
    public static final DeferredChemical<Chemical> TRITIUM = CHEMICALS.register("tritium", 0x64FF70);

    private GeneratorsChemicals() {
    }
}
