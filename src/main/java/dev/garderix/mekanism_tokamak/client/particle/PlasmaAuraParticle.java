package dev.garderix.mekanism_tokamak.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A mote of the plasma shield aura: drifts with the swirl velocity it was spawned with, without
 * gravity or collision, and fades out over its short life.
 */
public class PlasmaAuraParticle extends TextureSheetParticle {

    protected PlasmaAuraParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.hasPhysics = false;
        this.gravity = 0.0F;
        this.friction = 0.96F;
        // 10 to 19 ticks, 0.03 to 0.06 in size.
        this.lifetime = 10 + this.random.nextInt(10);
        this.quadSize = 0.03F + 0.03F * this.random.nextFloat();
        // Violet with a little spread toward pink.
        this.rCol = 0.6F + 0.3F * this.random.nextFloat();
        this.gCol = 0.35F;
        this.bCol = 1.0F;
        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // Fades linearly to nothing at the end of its life.
        this.alpha = 1.0F - (float) this.age / this.lifetime;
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
            return new PlasmaAuraParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
