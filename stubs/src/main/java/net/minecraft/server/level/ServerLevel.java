// Stand-in for Minecraft: the server-side world; `new ServerLevel()` makes an empty one.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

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
