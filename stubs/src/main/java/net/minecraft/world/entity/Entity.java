// Stand-in for Minecraft: an entity with a position, motion, box, data and attachments, living in a level.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.attachment.AttachmentType;

import org.jetbrains.annotations.Nullable;

public class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private Level level;
    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean removed;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    @Nullable
    private CompoundTag persistentData;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    public boolean verticalCollision;
    public boolean verticalCollisionBelow;
    public boolean horizontalCollision;
    public boolean hurtMarked;
    public boolean noPhysics;
    /** Stand-in: set by tests to say the entity stands in water (the level has no fluids). */
    public boolean wasTouchingWater;
    public float fallDistance;
    public float yRotO;
    public float xRotO;
    private boolean invisible;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    /** As a client does for an entity the server sent: it takes the server's id. */
    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    // ---- position and motion

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        position = pos;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRotO = yRot;
        this.xRot = xRotO = xRot;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void push(double x, double y, double z) {
        deltaMovement = deltaMovement.add(x, y, z);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setOnGroundWithMovement(boolean onGround, Vec3 movement) {
        // The movement is ignored; Minecraft also uses it to find the block the entity stands on.
        this.onGround = onGround;
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    public boolean isInWater() {
        return wasTouchingWater;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    /**
     * Height comes from the type alone, where Minecraft's dimensions change with pose, such as a
     * crouching player's 1.5.
     */
    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + getBbHeight(), position.z + w);
    }

    public float getEyeHeight() {
        // Every type here uses 85% of its height, so a player's eyes sit at 1.53 instead of
        // Minecraft's 1.62.
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return position.add(0, getEyeHeight(), 0);
    }

    /** The unit vector the entity looks along, from its pitch (xRot) and yaw (yRot) in degrees. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double cos = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cos, -Math.sin(pitch), Math.cos(yaw) * cos);
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    /** The part of the movement the box can make before the level's block shapes (and the extra shapes) stop it. */
    public static Vec3 collideBoundingBox(@Nullable Entity entity, Vec3 movement, AABB box, Level level, List<VoxelShape> shapes) {
        List<AABB> boxes = new java.util.ArrayList<>();
        for (VoxelShape shape : shapes) {
            boxes.addAll(shape.toAabbs());
        }
        for (VoxelShape shape : level.getBlockCollisions(entity, box.expandTowards(movement))) {
            boxes.addAll(shape.toAabbs());
        }
        double dy = clip(boxes, box, movement.y, 1);
        box = box.move(0, dy, 0);
        // X is always clipped before Z here, where Minecraft clips Z first when the Z motion is
        // larger.
        double dx = clip(boxes, box, movement.x, 0);
        box = box.move(dx, 0, 0);
        double dz = clip(boxes, box, movement.z, 2);
        return new Vec3(dx, dy, dz);
    }

    private static double clip(List<AABB> boxes, AABB box, double d, int axis) {
        for (AABB o : boxes) {
            if (d == 0) {
                break;
            }
            boolean overlapX = axis == 0 || (o.maxX > box.minX + 1e-7 && o.minX < box.maxX - 1e-7);
            boolean overlapY = axis == 1 || (o.maxY > box.minY + 1e-7 && o.minY < box.maxY - 1e-7);
            boolean overlapZ = axis == 2 || (o.maxZ > box.minZ + 1e-7 && o.minZ < box.maxZ - 1e-7);
            if (!overlapX || !overlapY || !overlapZ) {
                continue;
            }
            double min = axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
            double max = axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
            double oMin = axis == 0 ? o.minX : axis == 1 ? o.minY : o.minZ;
            double oMax = axis == 0 ? o.maxX : axis == 1 ? o.maxY : o.maxZ;
            if (d > 0 && max <= oMin + 1e-7) {
                d = Math.min(d, Math.max(0, oMin - max));
            } else if (d < 0 && min >= oMax - 1e-7) {
                d = Math.max(d, Math.min(0, oMax - min));
            }
        }
        return d;
    }

    /** Moves by the motion, stopped by block shapes; updates the collision flags, ground and fall distance. */
    public void move(MoverType type, Vec3 movement) {
        // There is no step-up here: Minecraft lets a living entity climb a ledge up to 0.6 high,
        // while this stops at any ledge.
        Vec3 moved = noPhysics ? movement : collideBoundingBox(this, movement, getBoundingBox(), level, List.of());
        setPos(position.add(moved));
        horizontalCollision = moved.x != movement.x || moved.z != movement.z;
        verticalCollision = moved.y != movement.y;
        verticalCollisionBelow = verticalCollision && movement.y < 0;
        onGround = verticalCollisionBelow;
        if (moved.y < 0) {
            fallDistance -= (float) moved.y;
        }
        if (onGround) {
            checkFall();
        }
        deltaMovement = new Vec3(moved.x != movement.x ? 0 : deltaMovement.x, verticalCollision ? 0 : deltaMovement.y,
                moved.z != movement.z ? 0 : deltaMovement.z);
    }

    /** Called on landing; living entities take fall damage. */
    protected void checkFall() {
        fallDistance = 0;
    }

    // ---- life

    public void tick() {
        tickCount++;
        // Fire only counts down here, where Minecraft also deals on-fire damage every 20 ticks
        // unless the entity is fire-immune.
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPassenger() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    // ---- fire

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void igniteForTicks(int ticks) {
        if (remainingFireTicks < ticks) {
            remainingFireTicks = ticks;
        }
    }

    public void igniteForSeconds(float seconds) {
        igniteForTicks((int) Math.floor(seconds * 20.0F));
    }

    // ---- data (NeoForge)

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T setData(AttachmentType<T> type, T value) {
        return (T) attachments.put(type, value);
    }

    @Nullable
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        return setData(type.get(), value);
    }
}
