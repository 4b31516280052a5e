// Stand-in for NeoForge: sends payloads; encodes with the registered stream codec, decodes and runs the handler on the other side.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.Nullable;

public final class PacketDistributor {
    /** Stand-in record: every payload sent (as decoded on the other side), received or not. */
    public static final List<CustomPacketPayload> SENT = new ArrayList<>();
    /**
     * Stand-in: the server player behind this JVM's one client. It sends the serverbound payloads, and only
     * clientbound payloads meant for it reach the client. When null, Minecraft's player sends (if it is a
     * ServerPlayer) and every clientbound payload reaches the client.
     */
    @Nullable
    public static ServerPlayer clientConnection;

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Player client = Minecraft.getInstance().player;
        ServerPlayer sender = clientConnection != null ? clientConnection : client instanceof ServerPlayer server ? server : null;
        deliver(payload, true, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        toClient(payload, connected -> connected == player);
    }

    public static void sendToPlayersNear(ServerLevel level, @Nullable ServerPlayer excluded, double x, double y, double z,
            double radius, CustomPacketPayload payload) {
        Predicate<ServerPlayer> near = player -> player != excluded && player.distanceToSqr(x, y, z) <= radius * radius;
        if (clientConnection != null || level.players().stream().anyMatch(near)) {
            toClient(payload, connected -> connected.level() == level && near.test(connected));
        }
    }

    /** Every player in the entity's level counts as tracking it. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        toClient(payload, connected -> connected == entity || connected.level() == entity.level());
    }

    private static void toClient(CustomPacketPayload payload, Predicate<ServerPlayer> reachesConnection) {
        boolean reaches = clientConnection == null || reachesConnection.test(clientConnection);
        deliver(payload, false, reaches ? Minecraft.getInstance().player : null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, boolean toServer, @Nullable Player receiver) {
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTRATIONS.get(payload.type().id());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for "
                    + (toServer ? "the server" : "clients"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, (T) payload);
        T decoded = registration.codec().decode(buf);
        SENT.add(decoded);
        if (receiver != null) {
            registration.handler().handle(decoded, () -> receiver);
        }
    }
}
