// Stand-in for Minecraft: plays nothing, keeps which sounds play and ticks the tickable ones.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();
    private final List<SoundInstance> played = new ArrayList<>();

    /** A silent sound does not start unless it may start silent. */
    public void play(SoundInstance sound) {
        if (sound.getVolume() <= 0 && !sound.canStartSilent()) {
            return;
        }
        played.add(sound);
        playing.add(sound);
    }

    public void stop() {
        playing.clear();
    }

    public boolean isActive(SoundInstance sound) {
        return playing.contains(sound);
    }

    /** Tickable sounds tick until stopped; other sounds end after one tick unless looping. */
    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) {
                if (!tickable.isStopped()) {
                    tickable.tick();
                }
                if (tickable.isStopped()) {
                    playing.remove(sound);
                }
            } else if (!sound.isLooping()) {
                playing.remove(sound);
            }
        }
    }

    /** Stand-in: the sounds playing now. */
    public List<SoundInstance> getPlaying() {
        return List.copyOf(playing);
    }

    /** Stand-in: every sound started so far. */
    public List<SoundInstance> getPlayed() {
        return List.copyOf(played);
    }
}
