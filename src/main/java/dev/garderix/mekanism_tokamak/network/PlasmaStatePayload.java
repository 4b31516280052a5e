/*
 * Tells a client that a player's plasma-active flag has changed. The server encodes the entity id
 * as a VAR_INT and the flag as a boolean. The handler writes the flag into the PLASMA_ACTIVE
 * attachment of that entity in the receiving client's level. The id may name any player, not only
 * the receiver.
 */
package dev.garderix.mekanism_tokamak.network;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.registry.TokamakAttachments;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server -> client: sets a player's
 * {@link TokamakAttachments#PLASMA_ACTIVE} attachment.
 */
public record PlasmaStatePayload(int entityId, boolean active) implements CustomPacketPayload {
    public static final Type<PlasmaStatePayload> TYPE = new Type<>(MekanismTokamak.rl("plasma_state"));
    public static final StreamCodec<ByteBuf, PlasmaStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PlasmaStatePayload::entityId,
            ByteBufCodecs.BOOL, PlasmaStatePayload::active,
            PlasmaStatePayload::new);

    public void handle(IPayloadContext context) {
        // If the id names no loaded entity, or names an entity that is not a player, the update is
        // dropped.
        if (context.player().level().getEntity(this.entityId) instanceof Player player) {
            player.setData(TokamakAttachments.PLASMA_ACTIVE, this.active);
        }
    }

    @Override
    public Type<PlasmaStatePayload> type() {
        return TYPE;
    }
}
