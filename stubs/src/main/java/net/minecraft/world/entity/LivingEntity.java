// Stand-in for Minecraft: an entity with health, equipment, item use, gravity and fall damage.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = getMaxHealth();
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    // ---- health and damage

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        // Fixed at 20 here, where Minecraft reads the max-health attribute, so no type or modifier
        // can change it.
        return 20.0F;
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /** Posts LivingIncomingDamageEvent (cancelling drops the hit), then takes the amount off the health. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved() || isDeadOrDying()) {
            return false;
        }
        LivingIncomingDamageEvent event = new LivingIncomingDamageEvent(this, source, amount);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            return false;
        }
        // Every call takes the full event amount, with no armor, absorption or hurt cooldown as in
        // Minecraft.
        setHealth(health - event.getAmount());
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /** A dead mob is removed; a dead player stays (respawning is not modelled). */
    protected void die(DamageSource source) {
        discard();
    }

    /** Posts LivingFallEvent; the damage is (distance - 3) times the multiplier. */
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            return false;
        }
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && hurt(source, damage);
    }

    @Override
    protected void checkFall() {
        if (fallDistance > 0 && !level().isClientSide) {
            causeFallDamage(fallDistance, 1.0F, level().damageSources().fall());
        }
        super.checkFall();
    }

    // ---- equipment

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    // ---- item use

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
            usedHand = hand;
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    /** Lets go of the used item: the item's releaseUsing gets the remaining ticks. */
    public void releaseUsingItem() {
        if (!useItem.isEmpty()) {
            useItem.releaseUsing(level(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    // ---- ticking

    @Override
    public void tick() {
        super.tick();
        if (isUsingItem()) {
            if (getItemInHand(usedHand) != useItem) {
                stopUsingItem();
            } else {
                useItem.onUseTick(level(), this, useItemRemaining);
                if (--useItemRemaining <= 0) {
                    stopUsingItem();
                }
            }
        }
        travel();
    }

    /** Moves by the motion with block collisions, then applies gravity and drag. */
    protected void travel() {
        // Unlike Minecraft, a grounded entity that is nearly still skips moving, so gravity is not
        // reapplied that tick.
        if (onGround() && getDeltaMovement().lengthSqr() < 1.0E-7) {
            return;
        }
        move(MoverType.SELF, getDeltaMovement());
        Vec3 m = getDeltaMovement();
        // Assumes ordinary 0.6 slipperiness everywhere (0.6 times 0.91 gives 0.546); ice and water
        // get no drag of their own, unlike Minecraft.
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(m.x * friction, (m.y - 0.08) * 0.98, m.z * friction);
    }
}
