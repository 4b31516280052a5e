package dev.garderix.mekanism_tokamak.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * A tiny spark flung off the plasma &mdash; it carries its own velocity, slowed
 * by friction and without gravity, unlike the {@link PlasmaParticle} which is
 * pinned to the field lines. Shrinks and fades out over its short life.
 */
public class PlasmaSparkParticle extends TextureSheetParticle {

    private final float startSize;

    protected PlasmaSparkParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.hasPhysics = false;
        // Friction multiplies velocity every tick, so after 10 ticks about 28% of the launch speed
        // remains.
        this.friction = 0.88F;
        this.gravity = 0.0F;
        // The lifetime is 6 to 15 ticks, and the size is 0.02 to 0.05.
        this.lifetime = 6 + this.random.nextInt(10);
        this.startSize = 0.02F + 0.03F * this.random.nextFloat();
        this.quadSize = this.startSize;

        // Mostly magenta, the occasional paler, whiter spark.
        float heat = this.random.nextFloat() < 0.25F ? 0.6F : 0.0F;
        this.rCol = 1.0F;
        this.gCol = Mth.lerp(heat, 0.42F, 0.85F);
        this.bCol = Mth.lerp(heat, 0.82F, 0.95F);

        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        // super.tick moves, slows and ages the spark, and removes it at lifetime. The shrink below
        // then uses the updated age.
        super.tick();
        // life falls linearly toward 0, so size and alpha reach zero together as the spark
        // expires.
        float life = 1.0F - (float) this.age / this.lifetime;
        this.quadSize = this.startSize * life;
        this.alpha = life;
    }

    @Override
    protected int getLightColor(float partialTick) {
        return LightTexture.FULL_BRIGHT;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return TokamakParticleRenderTypes.ADDITIVE;
    }

    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new PlasmaSparkParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
