// Stand-in for Minecraft: a block shape, kept as a list of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    public VoxelShape move(double dx, double dy, double dz) {
        return new VoxelShape(boxes.stream().map(b -> b.move(dx, dy, dz)).toList());
    }

    /** Ray against this shape placed at pos; null when the segment misses. */
    @Nullable
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 best = null;
        AABB bestBox = null;
        for (AABB box : boxes) {
            AABB world = box.move(pos.getX(), pos.getY(), pos.getZ());
            Optional<Vec3> hit = world.clip(from, to);
            if (hit.isPresent() && (best == null || from.distanceToSqr(hit.get()) < from.distanceToSqr(best))) {
                best = hit.get();
                bestBox = world;
            }
        }
        if (best == null) {
            return null;
        }
        boolean inside = bestBox.contains(from);
        return new BlockHitResult(best, face(bestBox, best, to.subtract(from)), pos, inside);
    }

    private static Direction face(AABB box, Vec3 p, Vec3 d) {
        double e = 1.0E-7;
        if (Math.abs(p.x - box.minX) < e && d.x > 0) return Direction.WEST;
        if (Math.abs(p.x - box.maxX) < e && d.x < 0) return Direction.EAST;
        if (Math.abs(p.y - box.minY) < e && d.y > 0) return Direction.DOWN;
        if (Math.abs(p.y - box.maxY) < e && d.y < 0) return Direction.UP;
        if (Math.abs(p.z - box.minZ) < e && d.z > 0) return Direction.NORTH;
        if (Math.abs(p.z - box.maxZ) < e && d.z < 0) return Direction.SOUTH;
        return Direction.UP;
    }

    @Override
    public boolean equals(Object o) {
        // Compares box lists by value, whereas Minecraft's VoxelShape keeps Object's identity
        // equality.
        return o instanceof VoxelShape s && s.boxes.equals(boxes);
    }

    @Override
    public int hashCode() {
        return boxes.hashCode();
    }
}
