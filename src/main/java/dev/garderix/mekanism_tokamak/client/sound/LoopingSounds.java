package dev.garderix.mekanism_tokamak.client.sound;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps looping sounds playing, one sound instance per block position, for as long as callers keep
 * refreshing them. A loop that goes a few ticks without a refresh stops on its own.
 */
public final class LoopingSounds {

    /**
     * Keyed by block position, so each position has at most one loop; a loop that stopped stays in
     * the map until that key is refreshed again.
     */
    private static final Map<BlockPos, Loop> PLAYING = new HashMap<>();

    private LoopingSounds() {
    }

    /** Starts the loop for the given key if none is playing, then refreshes it with the wanted volume. */
    public static void keepAlive(BlockPos key, Vec3 position, SoundEvent event, float volume) {
        Loop loop = PLAYING.get(key);
        // A loop that stopped after its timeout, or that the sound manager no longer plays, is
        // replaced by a new instance under the same key, not reused.
        if (loop == null || loop.isStopped() || !Minecraft.getInstance().getSoundManager().isActive(loop)) {
            loop = new Loop(event, position);
            // The stored key is made immutable so a mutable position passed by the caller cannot
            // shift the map entry later.
            PLAYING.put(key.immutable(), loop);
            Minecraft.getInstance().getSoundManager().play(loop);
        }
        loop.refresh(volume);
    }

    /** One looping sound at a fixed position, easing toward its target volume. */
    private static class Loop extends AbstractTickableSoundInstance {
        private static final int TIMEOUT = 5; // ticks without a refresh before the sound stops
        private float target;
        private int idle;

        private Loop(SoundEvent event, Vec3 position) {
            super(event, SoundSource.BLOCKS, SoundInstance.createUnseededRandom());
            this.looping = true;
            this.delay = 0;
            this.volume = 0.05F; // starts quiet and fades in
            this.x = position.x;
            this.y = position.y;
            this.z = position.z;
        }

        private void refresh(float volume) {
            this.target = volume;
            this.idle = 0;
        }

        @Override
        public void tick() {
            // With TIMEOUT 5, the sixth tick without a refresh stops the loop, so callers must
            // refresh at least every five ticks. Each surviving tick moves the volume a fifth of
            // the way to the target: from 0.05 toward 1.0 it goes 0.24, then 0.392.
            if (++idle > TIMEOUT) {
                stop();
                return;
            }
            // Ease toward the reported volume so the loop swells and fades instead of popping.
            volume += (target - volume) * 0.2F;
        }

        @Override
        public boolean canStartSilent() {
            return true;
        }
    }
}
