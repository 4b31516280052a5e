// Stand-in for Minecraft: a particle type without parameters (the type is its own options).
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }

    /**
     * Both codecs are new on each call; Minecraft builds each once.
     */
    @Override
    public MapCodec<SimpleParticleType> codec() {
        return MapCodec.unit(this);
    }

    @Override
    public StreamCodec<? super RegistryFriendlyByteBuf, SimpleParticleType> streamCodec() {
        return StreamCodec.unit(this);
    }
}
