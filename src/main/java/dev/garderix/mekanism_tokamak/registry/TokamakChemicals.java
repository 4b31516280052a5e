/*
 * Registers the mod's chemicals through Mekanism's ChemicalDeferredRegister. Plasma is the only
 * chemical here, registered by name with an RGB tint.
 */
package dev.garderix.mekanism_tokamak.registry;

import mekanism.api.chemical.Chemical;
import mekanism.common.registration.impl.ChemicalDeferredRegister;
import mekanism.common.registration.impl.DeferredChemical;

/** Chemical registrations. */
public final class TokamakChemicals {

    /**
     * This register is created with the mod's namespace.
     */
    public static final ChemicalDeferredRegister CHEMICALS =
            new ChemicalDeferredRegister("mekanism_tokamak");

    /** Plasma, registered with a purple tint. */
    public static final DeferredChemical<Chemical> PLASMA =
            CHEMICALS.register("plasma", 0x8A5CF0);

    /**
     * This is a static holder and cannot be instantiated.
     */
    private TokamakChemicals() {
    }
}
