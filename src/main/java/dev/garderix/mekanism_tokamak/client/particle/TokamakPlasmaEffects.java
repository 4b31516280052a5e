package dev.garderix.mekanism_tokamak.client.particle;

import dev.garderix.mekanism_tokamak.particle.PlasmaParticleOptions;
import dev.garderix.mekanism_tokamak.registry.TokamakParticles;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Distributes plasma-flux coordinates across the torus. Each particle is
 * positioned along the field lines in its own {@code tick()} (and therefore
 * moves every frame) rather than being spawned with a throwaway velocity.
 *
 * @see PlasmaParticle
 */
public final class TokamakPlasmaEffects {

    /** Major radius of the default torus. */
    public static final float DEFAULT_MAJOR_RADIUS = 1.5F;
    public static final float DEFAULT_HALF_WIDTH = 0.9F;
    public static final float DEFAULT_HALF_HEIGHT = 0.7F;

    /** Soft boundary glow. */
    private static final int[] GLOW_COLORS = {0x4A2588, 0x5A2E9A, 0x6B3AB0, 0x7A4CC0};

    /** Hot, high-current field lines that streak the plasma. */
    private static final int[] FILAMENT_COLORS = {0x9C98FF, 0xB4B0FF, 0xD8D4FF};

    /** Length of a filament streak, in trail particles. */
    private static final int FILAMENT_LENGTH = 6;

    private TokamakPlasmaEffects() {}

    /**
     * Emits this tick's plasma particles.
     *
     * <ul>
     *   <li>A cold plasma sputters: some ticks emit nothing at all.</li>
     *   <li>A soft <b>boundary glow</b> fills the cross-section.</li>
     *   <li><b>Field-line filaments</b> stream in only once the plasma is hot enough.</li>
     *   <li><b>Divertor hot spots</b> glow at the top and bottom of the wall.</li>
     *   <li>Near full intensity an occasional <b>ELM crash</b> sprays sparks radially.</li>
     * </ul>
     *
     * @param intensity plasma intensity in {@code [0, 1]}; drives every ramp
     */
    public static void tick(Level level, Vec3 center, float majorRadius, float halfWidth, float halfHeight, float intensity) {
        RandomSource random = level.random;
        // The larger half-axis scales particle sizes and spark speeds, so a flattened torus is
        // sized by its long side.
        float minor = Math.max(halfWidth, halfHeight);
        // Fully cold below 15% intensity, fully hot from 50% on.
        float cold = 1.0F - Mth.clamp((intensity - 0.15F) / 0.35F, 0.0F, 1.0F);
        // A cold plasma sputters and skips some ticks entirely.
        if (cold > 0.5F && random.nextFloat() < 0.35F * cold) {
            return;
        }
        // Streaming is slow and stately, and slower on a larger torus.
        float speed = (0.08F + 0.28F * intensity) * DEFAULT_MAJOR_RADIUS / majorRadius;
        // Scale every count by device size, so a bigger torus keeps roughly
        // the same density as the default one.
        float volume = (majorRadius / DEFAULT_MAJOR_RADIUS) * Math.max(1.0F, halfHeight / DEFAULT_HALF_HEIGHT);

        // --- boundary glow: soft particles spread over the cross-section ---
        int glow = Mth.ceil((40.0F + 140.0F * intensity) * volume);
        for (int i = 0; i < glow; i++) {
            // The square root is needed because a uniform rho would crowd particles toward the
            // core.
            float rho = Mth.sqrt(random.nextFloat()); // uniform over the area
            float budget = 0.03F + 0.05F * random.nextFloat();
            float alpha = budget * (0.4F + 0.6F * intensity);
            float size = minor * (0.12F + 0.14F * random.nextFloat());
            spawn(level, center, majorRadius, halfWidth, halfHeight, rho,
                    random.nextFloat() * Mth.TWO_PI, random.nextFloat() * Mth.TWO_PI,
                    speed * (0.6F + 0.4F * random.nextFloat()), alpha, size, pick(GLOW_COLORS, random), 20 + random.nextInt(20));
        }

        // --- field-line filaments: only once the plasma is hot ---
        if (cold < 0.5F) {
            float expected = 18.0F * intensity * volume;
            // Stochastic rounding keeps the average on target. For example, expected = 4.3 gives 4
            // filaments, plus a fifth 30% of the time.
            int filaments = (int) expected + (random.nextFloat() < expected % 1.0F ? 1 : 0);
            for (int i = 0; i < filaments; i++) {
                spawnFilament(level, center, majorRadius, halfWidth, halfHeight, minor, speed, intensity, random);
            }
        }

        // --- divertor hot spots: the edge current puddling on the top and bottom walls ---
        if (intensity > 0.4F) {
            spawnHotSpots(level, center, majorRadius, halfWidth, halfHeight, minor, intensity, random);
        }

        // --- ELM crash: occasional spray of hot sparks ---
        if (intensity > 0.85F && random.nextInt(70) == 0) {
            spawnElm(level, center, majorRadius, halfWidth, halfHeight, minor, random);
        }
    }

    /** One glowing tendril traced along a field line in the outer part of the plasma. */
    private static void spawnFilament(Level level, Vec3 center, float majorRadius, float halfWidth, float halfHeight, float minor, float speed, float intensity, RandomSource random) {
        float rho = 0.65F + 0.35F * random.nextFloat();     // mid-radius to the edge
        float theta = random.nextFloat() * Mth.TWO_PI;
        float phi = random.nextFloat() * Mth.TWO_PI;

        float travel = speed * (1.2F + 0.6F * random.nextFloat());
        // Bead k lags k * tailSpeed in phi and k * tailSpeed / q in theta. This matches the
        // particle's own theta-to-phi ratio, so the beads sit on one field line.
        float tailSpeed = travel * 0.6F;
        float q = PlasmaGeometry.safetyFactor(rho);
        int color = pick(FILAMENT_COLORS, random);
        // All beads share the same speed and lifetime, so the trail moves as one rigid streak and
        // expires together.
        int time = 14 + random.nextInt(12);

        // Each trail bead lags a fixed step behind the one before it on the same
        // field line, fading and shrinking toward the tail.
        for (int k = 0; k < FILAMENT_LENGTH; k++) {
            // tail runs from 1 at the head to 1/6 at the last bead, and scales both alpha and
            // size.
            float tail = 1.0F - (float) k / FILAMENT_LENGTH;
            spawn(level, center, majorRadius, halfWidth, halfHeight, rho,
                    theta - k * tailSpeed / q, phi - k * tailSpeed, travel,
                    0.55F * intensity * tail, minor * 0.06F * (0.5F + 0.5F * tail), color, time);
        }
    }

    /** Glowing points where plasma leaches into the divertor on the upper/lower walls. */
    private static void spawnHotSpots(Level level, Vec3 center, float majorRadius, float halfWidth, float halfHeight, float minor, float intensity, RandomSource random) {
        // At default size and full intensity this gives 10 hot spots.
        int count = Mth.ceil(10.0F * intensity * majorRadius / DEFAULT_MAJOR_RADIUS);
        for (int i = 0; i < count; i++) {
            // Sit at the top or bottom of the wall -- the latitude nearest a divertor.
            float theta = (random.nextBoolean() ? Mth.HALF_PI : -Mth.HALF_PI)
                    + (random.nextFloat() - 0.5F) * 0.5F;
            Vec3 pos = PlasmaGeometry.position(majorRadius, halfWidth, halfHeight, 1.0F,
                    theta, random.nextFloat() * Mth.TWO_PI);
            // Multiplying by signum(pos.y) pushes sparks away from the midplane: upward at the top
            // wall and downward at the bottom wall.
            float v = 0.010F * minor;
            level.addParticle(TokamakParticles.PLASMA_SPARK.get(),
                    center.x + pos.x, center.y + pos.y, center.z + pos.z,
                    (random.nextFloat() - 0.5F) * v, Math.signum(pos.y) * v, (random.nextFloat() - 0.5F) * v);
        }
    }

    /** A thin ribbon of sparks flung radially off one arc of the wall. */
    private static void spawnElm(Level level, Vec3 center, float majorRadius, float halfWidth, float halfHeight, float minor, RandomSource random) {
        float phi0 = random.nextFloat() * Mth.TWO_PI;
        for (int i = 0; i < 60; i++) {
            // Sweep only a narrow arc so the crash reads as a ribbon, not a sphere.
            float phi = phi0 + (random.nextFloat() - 0.5F) * 1.2F;
            // theta near 0 is the outer edge, so the crash leaves the outboard side.
            float theta = (random.nextFloat() - 0.5F) * 1.4F;
            Vec3 pos = PlasmaGeometry.position(majorRadius, halfWidth, halfHeight, 1.0F, theta, phi);
            // The velocity is horizontal along phi, pointing outward from the torus axis, with
            // only a half-strength vertical part.
            float v = minor * (0.04F + 0.08F * random.nextFloat());
            level.addParticle(TokamakParticles.PLASMA_SPARK.get(),
                    center.x + pos.x, center.y + pos.y, center.z + pos.z,
                    Mth.cos(phi) * v, Mth.sin(theta) * v * 0.5F, Mth.sin(phi) * v);
        }
    }

    /**
     * Spawns one plasma flux particle. The particle is placed at the torus
     * centre; {@link PlasmaParticle} resolves its real position from the
     * flux coordinate.
     */
    private static void spawn(Level level, Vec3 center, float majorRadius, float halfWidth, float halfHeight,
                              float rho, float theta, float phi, float speed, float alpha, float size, int color, int lifetime) {
        // The velocity is zero because PlasmaParticle ignores it and positions itself from the
        // flux coordinate.
        level.addParticle(new PlasmaParticleOptions(majorRadius, halfWidth, halfHeight, rho, theta, phi, speed, alpha, size, color, lifetime),
                center.x, center.y, center.z, 0.0, 0.0, 0.0);
    }

    private static int pick(int[] colors, RandomSource random) {
        // colors must be non-empty.
        return colors[random.nextInt(colors.length)];
    }
}
