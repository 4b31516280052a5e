package dev.garderix.mekanism_tokamak.client.particle;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Maps plasma-flux coordinates to a position around the torus, using the
 * field-line geometry of a tokamak. The torus centre-line has major radius R.
 *
 * <pre>
 *   rho   in [0,1] &mdash; radial position in the plasma cross-section
 *   theta             &mdash; poloidal angle (around the cross-section)
 *   phi               &mdash; toroidal angle (around the donut)
 * </pre>
 */
public final class PlasmaGeometry {

    /** D-shape triangularity, applied as a shift of the poloidal angle. */
    public static final float TRIANGULARITY = 0.2F;

    private PlasmaGeometry() {}

    /** Position on the torus for plasma-flux coordinates, in an origin-centred frame. */
    public static Vec3 position(float majorRadius, float halfWidth, float halfHeight, float rho, float theta, float phi) {
        // The angle shift pulls the top and bottom inward. At theta = pi/2 the radial offset is
        // about -0.2 * halfWidth * rho, which gives the D shape, while theta = 0 and pi stay at
        // +/-halfWidth.
        float radial = majorRadius + halfWidth * rho * Mth.cos(theta + TRIANGULARITY * Mth.sin(theta));
        float vertical = halfHeight * rho * Mth.sin(theta);
        // phi turns the cross-section about the vertical Y axis, so y depends only on theta.
        return new Vec3(radial * Mth.cos(phi), vertical, radial * Mth.sin(phi));
    }

    /** Safety factor q(rho) &mdash; rises from the core toward the plasma edge. */
    public static float safetyFactor(float rho) {
        // q is 1.0 at the core and 3.5 at the edge (rho = 1).
        return 1.0F + 2.5F * rho * rho;
    }
}
