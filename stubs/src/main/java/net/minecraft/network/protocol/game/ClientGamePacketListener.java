// Stand-in for Minecraft: the client's game packet listener (a type marker here).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
