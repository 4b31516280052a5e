/*
 * Registers the mod's three Mekanism modules, each tied to its installable item in TokamakItems
 * through a supplier so that neither class needs the other initialized first.
 */
package dev.garderix.mekanism_tokamak.registry;

import dev.garderix.mekanism_tokamak.gear.ModulePhaseShiftUnit;
import dev.garderix.mekanism_tokamak.gear.ModulePlasmaPropulsionUnit;
import dev.garderix.mekanism_tokamak.gear.ModulePlasmaShieldUnit;
import dev.garderix.mekanism_tokamak.gear.PlasmaModules;

import mekanism.common.registration.impl.ModuleDeferredRegister;
import mekanism.common.registration.impl.ModuleRegistryObject;

public final class TokamakModules {

    public static final ModuleDeferredRegister MODULES = new ModuleDeferredRegister("mekanism_tokamak");

    /**
     * exclusive with PlasmaModules.EXCLUSIVE_MASK marks this module as conflicting with any module
     * whose exclusive flags overlap that mask, so Mekanism keeps the phase shift and plasma shield
     * units from being installed together; rendersHUD lets the module add lines to the HUD.
     */
    public static final ModuleRegistryObject<ModulePhaseShiftUnit> PHASE_SHIFT_UNIT = MODULES.registerInstanced("phase_shift_unit",
          ModulePhaseShiftUnit::new, () -> TokamakItems.MODULE_PHASE_SHIFT_UNIT,
          builder -> builder.rendersHUD().exclusive(PlasmaModules.EXCLUSIVE_MASK));

    public static final ModuleRegistryObject<ModulePlasmaShieldUnit> PLASMA_SHIELD_UNIT = MODULES.registerInstanced("plasma_shield",
          ModulePlasmaShieldUnit::new, () -> TokamakItems.MODULE_PLASMA_SHIELD,
          builder -> builder.rendersHUD().exclusive(PlasmaModules.EXCLUSIVE_MASK));

    /**
     * Propulsion only renders HUD lines and declares no exclusive flags, unlike the other two.
     */
    public static final ModuleRegistryObject<ModulePlasmaPropulsionUnit> PLASMA_PROPULSION_UNIT = MODULES.registerInstanced("plasma_propulsion",
          ModulePlasmaPropulsionUnit::new, () -> TokamakItems.MODULE_PLASMA_PROPULSION,
          builder -> builder.rendersHUD());

    private TokamakModules() {}
}
