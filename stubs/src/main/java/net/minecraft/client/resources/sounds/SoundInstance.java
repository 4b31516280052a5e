// Stand-in for Minecraft: a sound to play, with position, volume and looping.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource createUnseededRandom() {
        return RandomSource.create();
    }

    ResourceLocation getLocation();

    float getVolume();

    double getX();

    double getY();

    double getZ();

    boolean isLooping();

    default boolean canStartSilent() {
        return false;
    }
}
