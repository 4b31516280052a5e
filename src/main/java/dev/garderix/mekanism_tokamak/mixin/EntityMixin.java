/*
 * Injects at the head of Entity.move. For a player with phase shift on, PlasmaModules.move
 * performs the movement, and the usual collided move is cancelled.
 */
package dev.garderix.mekanism_tokamak.mixin;

import dev.garderix.mekanism_tokamak.gear.PlasmaModules;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While phase shift is on, a player's movement is made by {@link PlasmaModules#move} instead of the collided move. */
@Mixin(Entity.class)
public abstract class EntityMixin {

    @Inject(method = "move", at = @At("HEAD"), cancellable = true)
    private void mekanism_tokamak$phase(MoverType type, Vec3 movement, CallbackInfo info) {
        // The cast through Object is needed because the mixin class does not extend Player at
        // compile time. Other entities, and players who are not phasing, take the normal move.
        if ((Object) this instanceof Player player && PlasmaModules.isPhasing(player)) {
            PlasmaModules.move(player, movement);
            info.cancel();
        }
    }
}
