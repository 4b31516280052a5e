/*
 * Registers the plasma particle types: one that carries its own options and two simple ones. The
 * boolean passed to each type is vanilla's override-limiter flag; when it is true the client
 * spawns the particle even beyond the usual distance cutoff and regardless of the particle
 * setting, which the aura does not get.
 */
package dev.garderix.mekanism_tokamak.registry;

import com.mojang.serialization.MapCodec;

import dev.garderix.mekanism_tokamak.particle.PlasmaParticleOptions;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TokamakParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "mekanism_tokamak");

    /** Plasma particle configured by {@link PlasmaParticleOptions}. */
    public static final DeferredHolder<ParticleType<?>, ParticleType<PlasmaParticleOptions>> PLASMA =
            PARTICLES.register("plasma", () -> new ParticleType<>(true) {
                // ParticleType is abstract, so an anonymous subclass supplies both codecs: the
                // MapCodec reads and writes the options in serialized form, such as in commands,
                // and the StreamCodec carries them to clients when the particle is spawned from
                // the server.
                @Override
                public MapCodec<PlasmaParticleOptions> codec() {
                    return PlasmaParticleOptions.CODEC;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, PlasmaParticleOptions> streamCodec() {
                    return PlasmaParticleOptions.STREAM_CODEC;
                }
            });

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PLASMA_SPARK =
            PARTICLES.register("plasma_spark", () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PLASMA_AURA =
            PARTICLES.register("plasma_aura", () -> new SimpleParticleType(false));

    private TokamakParticles() {}
}
