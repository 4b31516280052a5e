/*
 * Carries no fields: the unit codec writes nothing and decodes every message to the shared
 * INSTANCE, so receiving the packet is the whole request. The handler toggles the Plasma Modules
 * of the player who sent it.
 */
package dev.garderix.mekanism_tokamak.network;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.gear.PlasmaModules;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client -> server: toggles the sender's Plasma Modules. */
public record TogglePlasmaPayload() implements CustomPacketPayload {
    public static final TogglePlasmaPayload INSTANCE = new TogglePlasmaPayload();
    public static final Type<TogglePlasmaPayload> TYPE = new Type<>(MekanismTokamak.rl("toggle_plasma"));
    public static final StreamCodec<ByteBuf, TogglePlasmaPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    public void handle(IPayloadContext context) {
        // Acts only when the context player is a ServerPlayer, that is, only when the payload is
        // handled on the server.
        if (context.player() instanceof ServerPlayer player) {
            PlasmaModules.toggle(player);
        }
    }

    @Override
    public Type<TogglePlasmaPayload> type() {
        return TYPE;
    }
}
