/*
 * Moves the client view to a marker placed at one of the reactor's four corners and aimed at its
 * center, with much of the HUD hidden. enter saves the camera mode and switches the view. tick
 * must then run each client tick so that movement, sneaking or jumping, a level change or a
 * missing player calls exit. exit restores the player view and the saved camera mode. The static
 * camera field is what isActive reports.
 */
package dev.garderix.mekanism_tokamak.client;

import java.util.Set;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.jetbrains.annotations.Nullable;

/** Client-side camera that looks at the reactor center from one of its corners. */
public final class ReactorCamera {

    /**
     * Vanilla GUI layer ids that hides reports as hidden.
     */
    private static final Set<ResourceLocation> HIDDEN_LAYERS = Set.of(
            VanillaGuiLayers.CROSSHAIR,
            VanillaGuiLayers.HOTBAR,
            VanillaGuiLayers.JUMP_METER,
            VanillaGuiLayers.EXPERIENCE_BAR,
            VanillaGuiLayers.EXPERIENCE_LEVEL,
            VanillaGuiLayers.PLAYER_HEALTH,
            VanillaGuiLayers.ARMOR_LEVEL,
            VanillaGuiLayers.FOOD_LEVEL,
            VanillaGuiLayers.VEHICLE_HEALTH,
            VanillaGuiLayers.AIR_LEVEL,
            VanillaGuiLayers.SELECTED_ITEM_NAME,
            VanillaGuiLayers.EFFECTS,
            VanillaGuiLayers.CAMERA_OVERLAYS
    );

    private static @Nullable Marker camera;
    private static @Nullable CameraType previousCameraType;

    private ReactorCamera() {
    }

    /**
     * Does nothing without a loaded level and player, and also bails out if the marker cannot be
     * created.
     */
    public static void enter(Vec3 center, BlockPos controller, int cornerOffset) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null) return;

        // Corner nearest to the controller.
        BlockPos centerBlock = BlockPos.containing(center);
        BlockPos corner = null;
        // Checks the four corners at plus or minus cornerOffset in x and z, at the center's
        // height, and keeps the one nearest the controller; a tie keeps the earlier one. Example:
        // center (0,64,0), offset 3, controller (5,64,-4): squared distances are 65, 113, 5 and
        // 53, so (3,64,-3) wins.
        for (int dx : new int[]{-cornerOffset, cornerOffset}) {
            for (int dz : new int[]{-cornerOffset, cornerOffset}) {
                BlockPos candidate = centerBlock.offset(dx, 0, dz);
                if (corner == null || candidate.distSqr(controller) < corner.distSqr(controller)) {
                    corner = candidate;
                }
            }
        }

        // Eye pushed slightly outward from the corner and raised, looking at the center.
        Vec3 outward = new Vec3(corner.getX() - centerBlock.getX(), 0,
                corner.getZ() - centerBlock.getZ()).normalize();
        // For corner (3,64,-3) the outward direction is about (0.707,0,-0.707). The eye is then
        // about (3.71,64.7,-2.71): the block center pushed 0.3 outward and raised 0.2.
        Vec3 eye = corner.getCenter().add(outward.scale(0.3)).add(0, 0.2, 0);
        Vec3 look = center.subtract(eye);
        // Minecraft yaw 0 faces +Z while atan2 measures from +X, hence the minus 90. Pitch is
        // negated because a negative pitch looks up.
        float yaw = (float) (Mth.atan2(look.z, look.x) * Mth.RAD_TO_DEG) - 90;
        float pitch = (float) -(Mth.atan2(look.y, look.horizontalDistance()) * Mth.RAD_TO_DEG);

        Marker marker = EntityType.MARKER.create(minecraft.level);
        if (marker == null) return;
        marker.moveTo(eye.x, eye.y, eye.z, yaw, pitch);
        camera = marker;

        // The previous mode is kept for exit, and first person is forced so the view comes from
        // the marker.
        previousCameraType = minecraft.options.getCameraType();
        minecraft.options.setCameraType(CameraType.FIRST_PERSON);
        minecraft.player.closeContainer();
        minecraft.setCameraEntity(marker);
        minecraft.player.displayClientMessage(
                Component.translatable("message.mekanism_tokamak.camera.exit",
                        minecraft.options.keyShift.getTranslatedKeyMessage()),
                true);
    }

    public static boolean isActive() {
        return camera != null;
    }

    public static boolean hides(ResourceLocation layer) {
        return HIDDEN_LAYERS.contains(layer);
    }

    /**
     * Leaving by keys covers sneak, the four movement keys and jump. A camera marker from another
     * level also ends the view.
     */
    public static void tick() {
        if (camera == null) return;
        Minecraft minecraft = Minecraft.getInstance();
        Options options = minecraft.options;
        if (minecraft.player == null || minecraft.level == null
                || camera.level() != minecraft.level
                || options.keyShift.isDown()
                || options.keyUp.isDown() || options.keyDown.isDown()
                || options.keyLeft.isDown() || options.keyRight.isDown()
                || options.keyJump.isDown()) {
            exit();
        }
    }

    /**
     * The camera field is cleared first, so isActive is false from here on. The saved mode is
     * applied once and then dropped, so a second exit leaves the options alone.
     */
    public static void exit() {
        Minecraft minecraft = Minecraft.getInstance();
        camera = null;
        if (minecraft.player != null) {
            minecraft.setCameraEntity(minecraft.player);
        }
        if (previousCameraType != null) {
            minecraft.options.setCameraType(previousCameraType);
            previousCameraType = null;
        }
    }
}
