/*
 * HUD provider for the propulsion boots module. It reports whether the jump can fire again.
 */
package dev.garderix.mekanism_tokamak.gear;

import java.util.function.Consumer;

import mekanism.api.gear.ICustomModule;
import mekanism.api.gear.IModule;
import mekanism.api.gear.IModuleContainer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Marker module — the jump itself lives in {@link PlasmaModules}; this class
 * only renders the HUD readout.
 */
public class ModulePlasmaPropulsionUnit implements ICustomModule<ModulePlasmaPropulsionUnit> {

    @Override
    public void addHUDStrings(IModule<ModulePlasmaPropulsionUnit> module, IModuleContainer moduleContainer,
                              ItemStack stack, Player player, Consumer<Component> hudStringAdder) {
        // Readiness comes from the item cooldown that PlasmaModules.propel sets on the boots item.
        // The cooldown is kept per item type, not per stack.
        boolean ready = !player.getCooldowns().isOnCooldown(stack.getItem());
        hudStringAdder.accept(Component.translatable("hud.mekanism_tokamak.plasma_propulsion",
                Component.translatable(ready ? "hud.mekanism_tokamak.ready" : "hud.mekanism_tokamak.charging")));
    }
}
