// Stand-in for Minecraft: a ray from one point to another stopped by blocks' collision shapes.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * The block and fluid arguments are ignored: the collision shape is always used, unlike the public
 * class.
 */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final CollisionContext context;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.context = CollisionContext.of(entity);
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        return state.getCollisionShape(level, pos, context);
    }

    public enum Block {
        COLLIDER
    }

    public enum Fluid {
        NONE
    }
}
