package dev.garderix.mekanism_tokamak.client.particle;

import dev.garderix.mekanism_tokamak.registry.TokamakParticles;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Plasma beam — a turbulent plasma jet drawn along one ray, ending in a
 * splash of sparks. Uses the same particles as the aura and the reactor sparks.
 */
public final class PlasmaBeamEffects {

    private PlasmaBeamEffects() {
    }

    /**
     * Draws one turbulent plasma jet from {@code start} to {@code end}.
     *
     * @param start        beam origin
     * @param end          where the beam ends
     * @param chargeFactor charge in [0,1]; scales plasma density, turbulence and impact splash
     */
    public static void spawn(Level level, Vec3 start, Vec3 end, float chargeFactor) {
        RandomSource random = level.random;

        Vec3 delta = end.subtract(start);
        double length = delta.length();
        // A zero-length beam would divide by zero when its direction is normalised.
        if (length < 0.001D) {
            return;
        }
        Vec3 dir = delta.scale(1.0D / length);

        // A thin, sparse jet at low charge that swells with charge.
        double step = 0.12D;
        double radius = 0.03D + 0.12D * chargeFactor;
        // Charge 0 gives 1 mote per step and charge 1 gives 4. chargeFactor is not clamped, so
        // values outside [0,1] push past these ranges.
        int density = 1 + Math.round(3.0F * chargeFactor);

        // At 0.12 blocks per step, a 10-block beam has 84 sample points. The end point itself is
        // never sampled.
        for (double traveled = 0.0D; traveled < length; traveled += step) {
            Vec3 point = start.add(dir.scale(traveled));
            for (int i = 0; i < density; i++) {
                level.addParticle(TokamakParticles.PLASMA_AURA.get(),
                        point.x + random.nextGaussian() * radius,
                        point.y + random.nextGaussian() * radius,
                        point.z + random.nextGaussian() * radius,
                        random.nextGaussian() * 0.005D,
                        random.nextGaussian() * 0.005D,
                        random.nextGaussian() * 0.005D);
            }
            // Sparks scattered along the jet, more of them at higher charge.
            if (random.nextFloat() < 0.35F + 0.4F * chargeFactor) {
                // The spark chance rises from 35% per step at charge 0 to 75% at charge 1.
                level.addParticle(TokamakParticles.PLASMA_SPARK.get(),
                        point.x, point.y, point.z,
                        random.nextGaussian() * 0.01D,
                        random.nextGaussian() * 0.01D,
                        random.nextGaussian() * 0.01D);
            }
        }

        // End-of-beam splash: a shower of sparks at the end point, count and
        // speed scaled by charge.
        int splash = 12 + Math.round(40.0F * chargeFactor);
        // This gives 12 sparks at charge 0 and 52 at charge 1, with spread speed going from 0.05
        // to 0.30.
        for (int i = 0; i < splash; i++) {
            double speed = 0.05D + 0.25D * chargeFactor;
            level.addParticle(TokamakParticles.PLASMA_SPARK.get(),
                    end.x, end.y, end.z,
                    random.nextGaussian() * speed,
                    random.nextGaussian() * speed,
                    random.nextGaussian() * speed);
        }
    }
}
