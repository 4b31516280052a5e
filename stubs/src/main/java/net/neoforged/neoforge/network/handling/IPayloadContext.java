// Stand-in for NeoForge: what a payload handler learns about the packet (the player on the receiving side).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
