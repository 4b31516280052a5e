/*
 * Each client tick eases a per-block intensity toward the target listed for the block state's
 * STAGE value. While the intensity is above zero, it has TokamakPlasmaEffects emit at the block
 * centre with the default ring dimensions and that intensity.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.client.particle.TokamakPlasmaEffects;
import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Client-side plasma effect driver: on every client tick the emitted intensity is eased toward
 * the target of the block's current stage, rising slowly and falling faster.
 */
public class DevReactorParticleBlockEntity extends BlockEntity {

    /** Intensity target per stage value. */
    private static final float[] STAGE_INTENSITY = {0.0F, 0.15F, 0.55F, 1.0F};
    /**
     * At 0.004 per tick, rising from 0 to full intensity takes 250 ticks.
     */
    private static final float RAMP_UP = 0.004F;
    /**
     * Falling from full to zero takes 50 ticks.
     */
    private static final float RAMP_DOWN = 0.02F;

    /**
     * Not saved, so it restarts from 0 whenever the block entity is created.
     */
    private float intensity;

    public DevReactorParticleBlockEntity(BlockPos pos, BlockState state) {
        super(TokamakBlockEntities.DEV_REACTOR_PARTICLE.get(), pos, state);
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, DevReactorParticleBlockEntity be) {
        // STAGE is used directly as an array index, so its values must stay within 0..3.
        float target = STAGE_INTENSITY[state.getValue(DevReactorParticleBlock.STAGE)];
        if (be.intensity < target) {
            be.intensity = Math.min(target, be.intensity + RAMP_UP);
        } else if (be.intensity > target) {
            be.intensity = Math.max(target, be.intensity - RAMP_DOWN);
        }
        if (be.intensity > 0) {
            TokamakPlasmaEffects.tick(level, pos.getCenter(), TokamakPlasmaEffects.DEFAULT_MAJOR_RADIUS,
                    TokamakPlasmaEffects.DEFAULT_HALF_WIDTH, TokamakPlasmaEffects.DEFAULT_HALF_HEIGHT, be.intensity);
        }
    }
}
