/*
 * Tracks a 0..1 opening value that moves 0.1 per client tick toward the block state's OPEN flag.
 * The previous tick's value is kept so getProgress can interpolate between ticks. Both values
 * start from OPEN, so a freshly loaded door appears already open or closed instead of animating.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Client-side open/close progress for a {@link LabDoorBlock}'s panel, eased with smoothstep. */
public class LabDoorBlockEntity extends BlockEntity {

    /**
     * At 0.1 per tick a full swing takes 10 ticks.
     */
    private static final float SPEED = 0.1F;
    private float progress;
    private float previous;

    public LabDoorBlockEntity(BlockPos pos, BlockState state) {
        super(TokamakBlockEntities.LAB_DOOR.get(), pos, state);
        progress = previous = state.getValue(BlockStateProperties.OPEN) ? 1 : 0;
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, LabDoorBlockEntity door) {
        door.previous = door.progress;
        float target = state.getValue(BlockStateProperties.OPEN) ? 1 : 0;
        // When progress already equals the target, the second branch leaves it unchanged.
        door.progress = door.progress < target ? Math.min(target, door.progress + SPEED) : Math.max(target, door.progress - SPEED);
    }

    /** 0 closed .. 1 open, smoothstep-eased between ticks. */
    public float getProgress(float partialTick) {
        float value = Mth.lerp(partialTick, previous, progress);
        // Smoothstep 3v² − 2v³ maps 0 and 1 to themselves and slows both ends. Example: a linear
        // 0.25 becomes 0.0625 × 2.5 = 0.15625, while 0.5 stays 0.5.
        return value * value * (3 - 2 * value);
    }
}
