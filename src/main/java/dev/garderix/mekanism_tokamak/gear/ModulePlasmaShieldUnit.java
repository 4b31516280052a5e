/*
 * Mekanism module that charges energy every server tick while the shared plasma flag is on. It
 * switches the flag off with an action-bar message once the chest item cannot pay. Damage
 * absorption itself is handled in PlasmaModules; this class only pays the upkeep and shows the HUD
 * on/off line.
 */
package dev.garderix.mekanism_tokamak.gear;

import dev.garderix.mekanism_tokamak.TokamakConfig;

import java.util.function.Consumer;

import mekanism.api.gear.ICustomModule;
import mekanism.api.gear.IModule;
import mekanism.api.gear.IModuleContainer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ModulePlasmaShieldUnit implements ICustomModule<ModulePlasmaShieldUnit> {

    @Override
    public void tickServer(IModule<ModulePlasmaShieldUnit> module, IModuleContainer moduleContainer,
                           ItemStack stack, Player player) {
        // Client-side ticks and inactive players are skipped. set needs a ServerPlayer to sync the
        // change.
        if (!(player instanceof ServerPlayer serverPlayer) || !PlasmaModules.isActive(player)) {
            return;
        }
        // This upkeep is separate from the per-hit cost charged in PlasmaModules.onIncomingDamage,
        // so a shielding player pays both.
        if (module.canUseEnergy(player, stack, TokamakConfig.SHIELD_ENERGY_PER_TICK.get())) {
            module.useEnergy(player, stack, TokamakConfig.SHIELD_ENERGY_PER_TICK.get());
        } else {
            // Clearing the flag also stops phase shift, because both units read the same
            // attachment.
            PlasmaModules.set(serverPlayer, false);
            player.displayClientMessage(Component.translatable("message.mekanism_tokamak.plasma_shield.no_energy"), true);
        }
    }

    @Override
    public void addHUDStrings(IModule<ModulePlasmaShieldUnit> module, IModuleContainer moduleContainer,
                              ItemStack stack, Player player, Consumer<Component> hudStringAdder) {
        hudStringAdder.accept(Component.translatable("hud.mekanism_tokamak.plasma_shield",
                Component.translatable(PlasmaModules.isActive(player) ? "hud.mekanism_tokamak.on" : "hud.mekanism_tokamak.off")));
    }
}
