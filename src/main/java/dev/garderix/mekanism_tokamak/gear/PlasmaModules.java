/*
 * Keeps a single per-player active flag, stored in an attachment and shared by phase shift and
 * shield. Every change goes through set, which syncs it to the player and to trackers with
 * PlasmaStatePayload. toggle either fires propulsion or flips that flag. propel stamps the launch
 * game time in persistent data. onFall consumes the stamp to cancel fall damage, and onPlayerTick
 * clears it once the player lands or touches water. Logging in always resets the flag to off, and
 * a new tracker receives the current value.
 */
package dev.garderix.mekanism_tokamak.gear;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.network.PlasmaStatePayload;
import dev.garderix.mekanism_tokamak.registry.TokamakAttachments;
import dev.garderix.mekanism_tokamak.registry.TokamakModules;
import dev.garderix.mekanism_tokamak.registry.TokamakParticles;

import java.util.List;

import mekanism.api.gear.IModule;
import mekanism.api.gear.IModuleHelper;
import mekanism.api.gear.ModuleData;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Runtime logic for the plasma modules: the active toggle, phase shift's wall
 * pass-through, the shield's damage absorption and propulsion's jump.
 */
@EventBusSubscriber(modid = "mekanism_tokamak")
public final class PlasmaModules {

    /**
     * A single bit, bit 20, with the value 1048576.
     */
    public static final int EXCLUSIVE_MASK = 1 << 20;

    /** Stamped on a player when propulsion fires, limiting the fall prevention to that jump. */
    private static final String PROPELLED_AT = "mekanism_tokamak:propelled_at";

    private PlasmaModules() {
    }

    public static boolean isActive(Player player) {
        return player.getData(TokamakAttachments.PLASMA_ACTIVE);
    }

    /**
     * Only the chest slot is checked, so these units count only when fitted to the worn chest
     * item.
     */
    private static boolean hasEnabled(Player player, Holder<ModuleData<?>> module) {
        return IModuleHelper.INSTANCE.isEnabled(player.getItemBySlot(EquipmentSlot.CHEST), module);
    }

    public static boolean hasPhaseShift(Player player) {
        return hasEnabled(player, TokamakModules.PHASE_SHIFT_UNIT);
    }

    public static boolean hasPlasmaShield(Player player) {
        return hasEnabled(player, TokamakModules.PLASMA_SHIELD_UNIT);
    }

    public static boolean hasPlasmaPropulsion(Player player) {
        return IModuleHelper.INSTANCE.isEnabled(player.getItemBySlot(EquipmentSlot.FEET), TokamakModules.PLASMA_PROPULSION_UNIT);
    }

    /**
     * Riders and spectators never phase, even with the flag on. Shielding, in contrast, still
     * works while riding.
     */
    public static boolean isPhasing(Player player) {
        return isActive(player) && !player.isSpectator() && !player.isPassenger() && hasPhaseShift(player);
    }

    public static boolean isShielding(Player player) {
        return isActive(player) && !player.isSpectator() && hasPlasmaShield(player);
    }

    public static void set(ServerPlayer player, boolean active) {
        // An unchanged value returns early, so no packet is sent for repeated calls.
        if (isActive(player) == active) {
            return;
        }
        player.setData(TokamakAttachments.PLASMA_ACTIVE, active);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new PlasmaStatePayload(player.getId(), active));
    }

    /** Sneaking and pressing the key launches propulsion; anything else toggles the field modules. */
    public static void toggle(ServerPlayer player) {
        // Sneaking with propulsion always takes this branch. If propel then refuses, for example
        // in mid-air or on cooldown, the flag is left unchanged.
        if (player.isShiftKeyDown() && hasPlasmaPropulsion(player)) {
            propel(player);
        } else if (hasPhaseShift(player)
                || hasPlasmaShield(player)) {
            // When both units are fitted, the message names phase shift, but the single flag
            // switches both.
            String module = hasPhaseShift(player) ? "phase_shift" : "plasma_shield";
            boolean active = !isActive(player);
            set(player, active);
            player.displayClientMessage(Component.translatable("message.mekanism_tokamak." + module + "." + (active ? "on" : "off")), true);
        } else {
            player.displayClientMessage(Component.translatable("message.mekanism_tokamak.plasma_module.missing"), true);
        }
    }

    /**
     * Moves the player by hand: the vertical leg is clamped against solid
     * blocks, the horizontal leg passes through them.
     */
    public static void move(Player player, Vec3 movement) {
        // Only the vertical component goes through block collision. The empty list means entity
        // shapes are ignored.
        Vec3 vertical = Entity.collideBoundingBox(player, new Vec3(0, movement.y, 0),
                player.getBoundingBox(), player.level(), List.of());
        // Blocked means the movement was clamped. For example, moving down 0.5 with a floor 0.2
        // below gives vertical.y -0.2, so blocked is true and verticalCollisionBelow is true.
        boolean blocked = vertical.y != movement.y;
        // The horizontal parts are applied unchanged, which lets the player pass through walls.
        player.setPos(player.getX() + movement.x, player.getY() + vertical.y, player.getZ() + movement.z);
        player.verticalCollision = blocked;
        player.verticalCollisionBelow = blocked && movement.y < 0;
        player.setOnGroundWithMovement(player.verticalCollisionBelow, new Vec3(movement.x, vertical.y, movement.z));
        if (blocked) {
            // Zeroing vertical velocity stops gravity from building speed into the floor or
            // ceiling that blocked the move.
            Vec3 motion = player.getDeltaMovement();
            player.setDeltaMovement(motion.x, 0, motion.z);
        }
        if (player.verticalCollisionBelow) {
            player.resetFallDistance();
        }
    }

    public static void propel(ServerPlayer player) {
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        IModule<ModulePlasmaPropulsionUnit> module = IModuleHelper.INSTANCE.getIfEnabled(boots, TokamakModules.PLASMA_PROPULSION_UNIT);
        // The jump needs the module enabled, the player on the ground and the boots item off
        // cooldown. Any failure returns without a message.
        if (module == null || !player.onGround() || player.getCooldowns().isOnCooldown(boots.getItem())) {
            return;
        }
        long cost = TokamakConfig.PROPULSION_ENERGY_PER_JUMP.get();
        // When energy is short, no cooldown or stamp is set, so the player can retry at once.
        if (!module.canUseEnergy(player, boots, cost)) {
            player.displayClientMessage(Component.translatable("message.mekanism_tokamak.plasma_propulsion.no_energy"), true);
            return;
        }
        module.useEnergy(player, boots, cost);

        Vec3 look = player.getLookAngle();
        Vec3 forward = new Vec3(look.x, 0, look.z);
        // Only the horizontal look counts. Looking almost straight up or down gives a length under
        // 0.01, so the forward push is dropped rather than normalizing a near-zero vector.
        forward = forward.lengthSqr() < 1.0E-4 ? Vec3.ZERO : forward.normalize().scale(TokamakConfig.PROPULSION_FORWARD_SPEED.get());
        Vec3 motion = player.getDeltaMovement();
        // Horizontal push is added to current motion, while vertical speed replaces it outright.
        player.setDeltaMovement(motion.x + forward.x, TokamakConfig.PROPULSION_VERTICAL_SPEED.get(), motion.z + forward.z);
        // Marks the velocity to be sent to the client, which otherwise keeps predicting its own
        // motion.
        player.hurtMarked = true;
        player.resetFallDistance();

        // The stamp lets onFall and onPlayerTick tie the fall protection to this jump only.
        player.getPersistentData().putLong(PROPELLED_AT, player.level().getGameTime());
        player.getCooldowns().addCooldown(boots.getItem(), TokamakConfig.PROPULSION_COOLDOWN_TICKS.get());

        ServerLevel level = player.serverLevel();
        level.sendParticles(TokamakParticles.PLASMA_SPARK.get(), player.getX(), player.getY() + 0.1, player.getZ(),
                40, 0.3, 0.05, 0.3, 0.15);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.WARDEN_SONIC_BOOM,
                SoundSource.PLAYERS, 0.8F, 1.4F);
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // The first fall after a jump always consumes the stamp. The config only decides whether
        // the damage is zeroed.
        if (event.getEntity() instanceof ServerPlayer player && player.getPersistentData().contains(PROPELLED_AT)) {
            player.getPersistentData().remove(PROPELLED_AT);
            if (TokamakConfig.PROPULSION_NEGATES_FALL_DAMAGE.get()) {
                event.setDamageMultiplier(0.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player
                && player.getPersistentData().contains(PROPELLED_AT)
                && (player.onGround() || player.isInWater())
                && player.level().getGameTime() - player.getPersistentData().getLong(PROPELLED_AT) > 5) {
            player.getPersistentData().remove(PROPELLED_AT);
        }
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // Damage tagged as bypassing invulnerability always goes through, even while shielding.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !isShielding(player)
                || event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return;
        }
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        IModule<ModulePlasmaShieldUnit> module = IModuleHelper.INSTANCE.getIfEnabled(chest, TokamakModules.PLASMA_SHIELD_UNIT);
        // The cost scales with the hit and is rounded up. For example, 5 damage at 40 per point
        // costs 200, and 1.5 damage at 3 per point costs 4.5, rounded up to 5.
        long cost = (long) Math.ceil(event.getAmount() * TokamakConfig.SHIELD_ENERGY_PER_DAMAGE.get());
        // When the shield cannot pay, the flag is switched off and this hit is not cancelled, so
        // it lands in full.
        if (module == null || !module.canUseEnergy(player, chest, cost)) {
            set(player, false);
            player.displayClientMessage(Component.translatable("message.mekanism_tokamak.plasma_shield.no_energy"), true);
            return;
        }
        module.useEnergy(player, chest, cost);
        // Cancelling removes the whole hit rather than reducing it.
        event.setCanceled(true);
        ServerLevel level = player.serverLevel();
        level.sendParticles(TokamakParticles.PLASMA_SPARK.get(), player.getX(), player.getY() + player.getBbHeight() * 0.5, player.getZ(),
                24, 0.35, player.getBbHeight() * 0.35, 0.35, 0.08);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.AMETHYST_BLOCK_RESONATE,
                SoundSource.PLAYERS, 0.8F, 1.6F);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Activation never survives a relog, whatever value the attachment held before.
            player.setData(TokamakAttachments.PLASMA_ACTIVE, false);
            PacketDistributor.sendToPlayer(player, new PlasmaStatePayload(player.getId(), false));
        }
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // set only broadcasts on change, so a player who starts tracking later would otherwise
        // never learn the current state.
        if (event.getTarget() instanceof Player target && event.getEntity() instanceof ServerPlayer tracker) {
            PacketDistributor.sendToPlayer(tracker, new PlasmaStatePayload(target.getId(), isActive(target)));
        }
    }
}
