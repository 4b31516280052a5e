/*
 * Carries a beam's two endpoints and a charge from the server to the client. On receipt it hands
 * them to PlasmaBeamEffects.spawn in the receiving player's level. The codec writes start, end and
 * charge in that order, and the decoder reads them back in the same order to build the record.
 */
package dev.garderix.mekanism_tokamak.network;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.client.particle.PlasmaBeamEffects;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server -> client: spawns the plasma beam effect between two points. */
public record PlasmaBeamPayload(Vec3 start, Vec3 end, float charge) implements CustomPacketPayload {
    public static final Type<PlasmaBeamPayload> TYPE = new Type<>(MekanismTokamak.rl("plasma_beam"));
    /**
     * Encodes a Vec3 as three doubles in x, y, z order, which is 24 bytes, so a whole payload is
     * 24 + 24 + 4 = 52 bytes.
     */
    private static final StreamCodec<ByteBuf, Vec3> VEC3 = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, Vec3::x,
            ByteBufCodecs.DOUBLE, Vec3::y,
            ByteBufCodecs.DOUBLE, Vec3::z,
            Vec3::new);
    public static final StreamCodec<ByteBuf, PlasmaBeamPayload> STREAM_CODEC = StreamCodec.composite(
            VEC3, PlasmaBeamPayload::start,
            VEC3, PlasmaBeamPayload::end,
            ByteBufCodecs.FLOAT, PlasmaBeamPayload::charge,
            PlasmaBeamPayload::new);

    public void handle(IPayloadContext context) {
        PlasmaBeamEffects.spawn(context.player().level(), this.start, this.end, this.charge);
    }

    @Override
    public Type<PlasmaBeamPayload> type() {
        return TYPE;
    }
}
