// Stand-in for Minecraft: the server-side world; `new ServerLevel()` makes an empty one.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    /** Stand-in count of the particles sent to clients. */
    public int particlesSent;

    public ServerLevel() {
        super(false);
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Player p : super.players()) {
            if (p instanceof ServerPlayer sp) {
                players.add(sp);
            }
        }
        return players;
    }

    /**
     * A player joins: it is added, the level's players and it start tracking each other (StartTracking both ways),
     * then PlayerLoggedInEvent is posted (the player list does that in the game).
     */
    public void addNewPlayer(ServerPlayer player) {
        List<ServerPlayer> others = players();
        addFreshEntity(player);
        for (ServerPlayer other : others) {
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public StructureTemplateManager getStructureManager() {
        return structureManager;
    }

    /** Counts the particles; no client is connected to receive them. */
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        particlesSent += count;
        return players().size();
    }
}
