// Stand-in for Minecraft: an invisible entity that only marks a place (used as a camera).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Marker extends Entity {
    public Marker(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
    }
}
