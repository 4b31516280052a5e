package dev.garderix.mekanism_tokamak.item;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.network.PlasmaBeamPayload;
import dev.garderix.mekanism_tokamak.registry.TokamakDamageTypes;
import dev.garderix.mekanism_tokamak.registry.TokamakDataComponents;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Charges while use is held and fires an instant plasma beam from the eye line on release. Longer charges cost
 * more plasma and hit harder. Crouch-use with a plasma crystal in the inventory to reload.
 */
public class PlasmaGunItem extends Item {

    public PlasmaGunItem(Properties properties) {
        super(properties);
    }

    public static int getPlasma(ItemStack stack) {
        return stack.getOrDefault(TokamakDataComponents.STORED_PLASMA, 0);
    }

    public static void setPlasma(ItemStack stack, int amount) {
        // Every write is clamped to 0..capacity, so callers may pass overshooting sums or negative
        // differences.
        stack.set(TokamakDataComponents.STORED_PLASMA, Mth.clamp(amount, 0, TokamakConfig.GUN_CAPACITY.get()));
    }

    /** 0..1 charge for a number of held-down ticks (linear up to the cap). */
    public static float chargeOf(int usedTicks) {
        // Charge stops rising past the cap. For example, with a 40-tick cap, 20 held ticks give
        // 0.5 and 60 give 1.0.
        return Math.min(usedTicks, TokamakConfig.GUN_MAX_CHARGE_TICKS.get()) / (float) TokamakConfig.GUN_MAX_CHARGE_TICKS.get();
    }

    /** Plasma cost of a shot at the given charge, interpolated between the minimum and maximum cost. */
    public static int costOf(float charge) {
        // The result is rounded to whole plasma. For example, a minimum of 10 and a maximum of 50
        // at charge 0.5 cost 30.
        return Math.round(Mth.lerp(charge, TokamakConfig.GUN_MIN_COST.get(), TokamakConfig.GUN_MAX_COST.get()));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Crouch + right-click with a crystal loads it instead of charging.
        if (player.isShiftKeyDown()
                && getPlasma(stack) <= TokamakConfig.GUN_CAPACITY.get() - TokamakConfig.GUN_CRYSTAL_PLASMA.get()
                && consumeCrystal(player)) {
            setPlasma(stack, getPlasma(stack) + TokamakConfig.GUN_CRYSTAL_PLASMA.get());
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.0F, 0.6F);
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        if (getPlasma(stack) < TokamakConfig.GUN_MIN_COST.get()) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("message.mekanism_tokamak.plasma_gun.empty"), true);
            }
            return InteractionResultHolder.fail(stack);
        }
        // Everything happens on release; this just starts the charge.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    private static boolean consumeCrystal(Player player) {
        for (ItemStack probe : player.getInventory().items) {
            if (probe.is(TokamakItems.PLASMA_CRYSTAL.get())) {
                // Creative players load without losing the crystal.
                if (!player.getAbilities().instabuild) {
                    probe.shrink(1);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        // The count of held ticks is measured from the fixed 72000 duration.
        int used = getUseDuration(stack, entity) - remainingUseDuration;
        if (level.isClientSide || !(entity instanceof Player player)) {
            return;
        }
        // Every 5 ticks: show the current charge percentage.
        if (used % 5 == 0) {
            int pct = Math.round(chargeOf(used) * 100);
            player.displayClientMessage(Component.translatable("message.mekanism_tokamak.plasma_gun.charge", pct), true);
        }
        // One tone per second while charging, pitch climbing with the charge.
        if (used % 20 == 0 && used <= TokamakConfig.GUN_MAX_CHARGE_TICKS.get()) {
            float pitch = 0.6F + 1.2F * chargeOf(used);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 0.6F, pitch);
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || level.isClientSide) {
            return;
        }
        int used = getUseDuration(stack, entity) - timeLeft;
        if (used < TokamakConfig.GUN_MIN_CHARGE_TICKS.get()) {
            return; // released too early — no shot, no cooldown
        }
        float charge = chargeOf(used);
        int cost = costOf(charge);
        int stored = getPlasma(stack);
        // The charge is derived back from the stored plasma. For example, with min 10, max 50 and
        // 30 stored, the charge becomes 0.5 and costs exactly 30.
        if (stored < cost) { // not enough left for the charge we reached — burn whatever is left instead
            charge = Mth.clamp((stored - TokamakConfig.GUN_MIN_COST.get())
                    / (float) (TokamakConfig.GUN_MAX_COST.get() - TokamakConfig.GUN_MIN_COST.get()), 0F, 1F);
            cost = costOf(charge);
            if (stored < cost) {
                return; // below even the minimum cost — nothing fires
            }
        }
        // Creative players fire without spending plasma.
        if (!player.getAbilities().instabuild) {
            setPlasma(stack, stored - cost);
        }
        fire((ServerLevel) level, player, charge);
    }

    private static void fire(ServerLevel level, Player player, float charge) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 end = eye.add(look.scale(TokamakConfig.GUN_RANGE.get()));

        // The block trace runs first so the entity search stops at walls, and the beam can never
        // hit through them.
        BlockHitResult blockHit = level.clip(new ClipContext(
                eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (blockHit.getType() != HitResult.Type.MISS) {
            end = blockHit.getLocation();
        }

        // The box spans the whole beam path plus one block. The 0.3 passed below widens each
        // candidate's hitbox along the ray.
        AABB searchBox = player.getBoundingBox().expandTowards(end.subtract(eye)).inflate(1.0);
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level, player, eye, end, searchBox,
                candidate -> !candidate.isSpectator() && candidate.isPickable() && candidate != player, 0.3F);
        if (entityHit != null) {
            end = entityHit.getLocation();
            Entity target = entityHit.getEntity();
            // Damage scales with the square of the charge, so a half charge lands only a quarter
            // of the way from minimum to maximum damage.
            float damage = Mth.lerp(charge * charge, TokamakConfig.GUN_MIN_DAMAGE.getFloat(),
                    TokamakConfig.GUN_MAX_DAMAGE.getFloat());
            DamageSource source = TokamakDamageTypes.plasma(level, player);
            // Burning and knockback apply only if the hit actually did damage.
            if (target.hurt(source, damage)) {
                // Heavier shots burn longer and knock back harder.
                target.igniteForSeconds(2.0F + 6.0F * charge);
                Vec3 push = look.scale(0.4 + 1.2 * charge);
                target.push(push.x, 0.1 + 0.2 * charge, push.z);
            }
        }

        // Muzzle point: out in front of the eye, along the right-hand axis, and slightly below centre.
        Vec3 right = look.cross(new Vec3(0, 1, 0));
        // When looking straight up or down the cross product is near zero, so a fixed X axis is
        // used instead of normalising it.
        right = right.lengthSqr() < 1.0e-4 ? new Vec3(1, 0, 0) : right.normalize();
        Vec3 muzzle = eye.add(look.scale(0.6)).add(right.scale(0.25)).subtract(0, 0.15, 0);
        // Every player within 128 blocks of the muzzle, the shooter included, gets the beam to
        // render.
        PacketDistributor.sendToPlayersNear(level, null, muzzle.x, muzzle.y, muzzle.z, 128,
                new PlasmaBeamPayload(muzzle, end, charge));

        // Louder and lower-pitched the heavier the shot.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 0.4F + 0.8F * charge, 1.8F - 0.8F * charge);

        // The cooldown applies only to shots that fired. Early or underfunded releases return
        // before reaching this point.
        player.getCooldowns().addCooldown(TokamakItems.PLASMA_GUN.get(), 10);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000; // effectively unlimited — release stops it
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE; // no use pose while charging
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Full plasma fills all 13 pixels of the bar.
        return Math.round(13.0F * getPlasma(stack) / TokamakConfig.GUN_CAPACITY.get());
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0x8A5CF0;
    }

    /** Re-equip animation only on a slot change or a different item, not when the stored plasma changes. */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || !oldStack.is(newStack.getItem());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.mekanism_tokamak.plasma_gun.stored",
                String.format("%,d", getPlasma(stack)), String.format("%,d", TokamakConfig.GUN_CAPACITY.get())));
        tooltip.add(Component.translatable("tooltip.mekanism_tokamak.plasma_gun.usage"));
    }
}
