/*
 * Carries the parameters needed to spawn one plasma particle and converts them to and from two
 * forms: CODEC reads and writes named fields, and STREAM_CODEC uses a compact binary layout. The
 * binary side writes through write and reads back in the same order, so the two halves must change
 * together. getType ties every instance to the particle type registered as
 * TokamakParticles.PLASMA.
 */
package dev.garderix.mekanism_tokamak.particle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.garderix.mekanism_tokamak.registry.TokamakParticles;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Spawn parameters for a plasma particle: the reactor frame ({@code majorRadius}, {@code halfWidth},
 * {@code halfHeight}), the particle's position on it ({@code rho}, {@code theta}, {@code phi}), its
 * {@code speed}, starting {@code alpha} and {@code size}, {@code color} and {@code lifetime}.
 */
public record PlasmaParticleOptions(
		float majorRadius, float halfWidth, float halfHeight, float rho, float theta, float phi,
		float speed, float alpha, float size, int color, int lifetime) implements ParticleOptions {

	/**
	 * Every field uses fieldOf with no default, so decoding fails if any key is missing. The
	 * fields in group must follow the record's component order, because apply passes them
	 * positionally to the canonical constructor.
	 */
	public static final MapCodec<PlasmaParticleOptions> CODEC = RecordCodecBuilder.mapCodec(
			inst -> inst.group(
					Codec.FLOAT.fieldOf("major_radius").forGetter(PlasmaParticleOptions::majorRadius),
					Codec.FLOAT.fieldOf("half_width").forGetter(PlasmaParticleOptions::halfWidth),
					Codec.FLOAT.fieldOf("half_height").forGetter(PlasmaParticleOptions::halfHeight),
					Codec.FLOAT.fieldOf("rho").forGetter(PlasmaParticleOptions::rho),
					Codec.FLOAT.fieldOf("theta").forGetter(PlasmaParticleOptions::theta),
					Codec.FLOAT.fieldOf("phi").forGetter(PlasmaParticleOptions::phi),
					Codec.FLOAT.fieldOf("speed").forGetter(PlasmaParticleOptions::speed),
					Codec.FLOAT.fieldOf("alpha").forGetter(PlasmaParticleOptions::alpha),
					Codec.FLOAT.fieldOf("size").forGetter(PlasmaParticleOptions::size),
					Codec.INT.fieldOf("color").forGetter(PlasmaParticleOptions::color),
					Codec.INT.fieldOf("lifetime").forGetter(PlasmaParticleOptions::lifetime))
					.apply(inst, PlasmaParticleOptions::new));

	/**
	 * Java evaluates constructor arguments left to right, so the reads follow write's order
	 * exactly: nine floats, then color as a fixed four-byte int, then lifetime as a VarInt.
	 * Changing the type or order on one side only would shift every later field.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PlasmaParticleOptions> STREAM_CODEC =
			StreamCodec.ofMember(PlasmaParticleOptions::write, buf -> new PlasmaParticleOptions(
					buf.readFloat(), buf.readFloat(), buf.readFloat(),
					buf.readFloat(), buf.readFloat(), buf.readFloat(),
					buf.readFloat(), buf.readFloat(), buf.readFloat(),
					buf.readInt(), buf.readVarInt()));

	private void write(RegistryFriendlyByteBuf buf) {
		buf.writeFloat(this.majorRadius);
		buf.writeFloat(this.halfWidth);
		buf.writeFloat(this.halfHeight);
		buf.writeFloat(this.rho);
		buf.writeFloat(this.theta);
		buf.writeFloat(this.phi);
		buf.writeFloat(this.speed);
		buf.writeFloat(this.alpha);
		buf.writeFloat(this.size);
		// color is written at full width because every bit is kept, while lifetime uses a VarInt,
		// where a value such as 40 fits in one byte.
		buf.writeInt(this.color);
		buf.writeVarInt(this.lifetime);
	}

	@Override
	public ParticleType<?> getType() {
		return TokamakParticles.PLASMA.get();
	}
}
