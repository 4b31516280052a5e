// Stand-in for Minecraft: a kind of damage, as read from data/<ns>/damage_type/<path>.json.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
