/*
 * A glowing particle stays anchored to the point where it spawned and is placed again each tick on
 * a torus around it, using the flux coordinates rho, theta and phi and PlasmaGeometry.position.
 * The constructor copies the starting coordinates, size, lifetime and colour from
 * PlasmaParticleOptions and places the particle once. Each tick advances phi by the speed and
 * theta by the speed divided by the safety factor, lets rho wander inside [0,1], and places the
 * particle again. It always renders full-bright and additive.
 */
package dev.garderix.mekanism_tokamak.client.particle;

import dev.garderix.mekanism_tokamak.particle.PlasmaParticleOptions;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * A plasma flux coordinate: a small, luminous, additive sprite that orbits a fixed
 * centre point along the torus field lines. Its starting coordinate comes from
 * {@link PlasmaParticleOptions}; the motion is computed client-side.
 */
public class PlasmaParticle extends TextureSheetParticle {

    /**
     * The spawn point is the torus centre, and every position is an offset from it, so the
     * particle never moves by velocity.
     */
    private final double centerX;
    private final double centerY;
    private final double centerZ;

    private final PlasmaParticleOptions options;
    private float rho;
    private float theta;
    private float phi;

    protected PlasmaParticle(ClientLevel level, double x, double y, double z, PlasmaParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z);
        this.centerX = x;
        this.centerY = y;
        this.centerZ = z;

        this.options = options;
        this.rho = options.rho();
        this.theta = options.theta();
        this.phi = options.phi();

        this.hasPhysics = false;
        this.lifetime = options.lifetime();
        this.quadSize = options.size();

        // The colour is packed as 0xRRGGBB, so 0xFF8000 gives r = 1.0, g ≈ 0.5 and b = 0.
        this.rCol = ((options.color() >> 16) & 0xFF) / 255F;
        this.gCol = ((options.color() >> 8) & 0xFF) / 255F;
        this.bCol = (options.color() & 0xFF) / 255F;
        // Alpha starts at zero so the particle is invisible until the first tick applies the
        // envelope.
        this.alpha = 0.0F;

        this.pickSprite(sprites);
        // The previous position is copied after placing, so the first frame does not interpolate
        // from the centre out to the orbit.
        this.move();
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        // The post-increment compares the old age, so the particle is removed on the tick when age
        // reaches lifetime.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        this.phi += this.options.speed();
        // With speed 0.2 at rho = 1, q = 3.5, so theta gains about 0.057 per tick while phi gains
        // 0.2.
        this.theta += this.options.speed() / PlasmaGeometry.safetyFactor(this.rho);
        this.rho = Mth.clamp(this.rho + (this.random.nextFloat() - 0.5F) * 0.01F, 0.0F, 1.0F);

        this.move();

        // Fade in and out over the particle's life, with a little flicker.
        float envelope = Mth.sin((float) Math.PI * this.age / this.lifetime);
        // The envelope rises from zero, peaks at mid-life and falls back, so with lifetime 20 it
        // is 1.0 at age 10; the flicker scales it by 0.85 to 1.0.
        this.alpha = this.options.alpha() * envelope * (0.85F + 0.15F * this.random.nextFloat());
    }

    private void move() {
        Vec3 offset = PlasmaGeometry.position(this.options.majorRadius(), this.options.halfWidth(), this.options.halfHeight(),
                this.rho, this.theta, this.phi);
        this.setPos(this.centerX + offset.x, this.centerY + offset.y, this.centerZ + offset.z);
    }

    @Override
    protected int getLightColor(float partialTick) {
        // Self-illuminated &mdash; the plasma is its own light source.
        return LightTexture.FULL_BRIGHT;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return TokamakParticleRenderTypes.ADDITIVE;
    }

    public record Provider(SpriteSet sprites) implements ParticleProvider<PlasmaParticleOptions> {

        @Override
        public Particle createParticle(PlasmaParticleOptions type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            // The velocity arguments are ignored because the motion comes entirely from the
            // options.
            return new PlasmaParticle(level, x, y, z, type, this.sprites);
        }
    }
}
