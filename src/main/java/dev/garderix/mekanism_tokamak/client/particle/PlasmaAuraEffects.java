package dev.garderix.mekanism_tokamak.client.particle;

import dev.garderix.mekanism_tokamak.gear.PlasmaModules;
import dev.garderix.mekanism_tokamak.registry.TokamakParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Magnetic-shield aura: plasma motes drifting around every player that is
 * shielding. Raw motes around each player — no shaped geometry.
 *
 * Client-only.
 */
public final class PlasmaAuraEffects {

    /** Motes spawned per shielded player per client tick. */
    private static final int PARTICLES_PER_TICK = 16;

    /** Sideways drift speed of a mote tangent to the body (blocks/tick). */
    private static final double SWIRL_SPEED = 0.04;

    private PlasmaAuraEffects() {
    }

    /** Spawns this tick's aura motes around every shielding player. */
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        // No level means no world is loaded yet. Returning while paused stops motes from piling up
        // during the pause.
        if (level == null || mc.isPaused()) {
            return;
        }
        for (Player player : level.players()) {
            if (PlasmaModules.isShielding(player)) {
                spawnAura(mc, level, player);
            }
        }
    }

    private static void spawnAura(Minecraft mc, ClientLevel level, Player player) {
        RandomSource random = level.random;

        // Motes right at the camera of the local first-person player are skipped,
        // otherwise the aura would fill the viewport.
        boolean localFirstPerson = player == mc.player && mc.options.getCameraType().isFirstPerson();
        Vec3 eye = player.getEyePosition();

        // The width is a horizontal radius, not a diameter. For a 0.6 x 1.8 player, motes sit
        // within 0.54 blocks sideways and 1.08 blocks above or below the mid-height.
        double width = player.getBbWidth() * 0.9;
        double height = player.getBbHeight() * 0.6;
        Vec3 center = player.position().add(0, player.getBbHeight() * 0.5, 0);

        for (int i = 0; i < PARTICLES_PER_TICK; i++) {
            float angle = random.nextFloat() * Mth.TWO_PI;
            double y = random.nextDouble() * 2.0 - 1.0; // uniform around the body
            // A uniform y in [-1,1] combined with this ring radius spreads motes evenly over an
            // ellipsoid shell. For example, y = 0.6 gives ring = 0.8 * width.
            double ring = Math.sqrt(1.0 - y * y) * width;

            double x = center.x + Mth.cos(angle) * ring;
            double py = center.y + y * height;
            double z = center.z + Mth.sin(angle) * ring;

            // The threshold is a squared distance, so motes within about 0.89 blocks of the eye
            // are dropped.
            if (localFirstPerson && eye.distanceToSqr(x, py, z) < 0.8) {
                continue;
            }

            // Swirl tangentially around the body, never drift toward the core.
            double vx = -Mth.sin(angle) * SWIRL_SPEED;
            // (-sin, cos) is perpendicular to the radial (cos, sin), so every mote moves around
            // the body, never in or out.
            double vz = Mth.cos(angle) * SWIRL_SPEED;
            double vy = 0.01 + random.nextDouble() * 0.02;

            level.addParticle(TokamakParticles.PLASMA_AURA.get(), x, py, z, vx, vy, vz);
        }
    }
}
