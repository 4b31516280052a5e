// Stand-in for Minecraft: what a player may do (creative building, flight, invulnerability).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean instabuild;
}
