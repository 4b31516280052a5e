// Stand-in for Minecraft: finds the nearest entity a ray from start to end passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** Among the entities in the box passing the filter, the one whose box (grown by inflate) the ray meets first. */
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 start, Vec3 end, AABB box,
                                                     Predicate<Entity> filter, float inflate) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        Vec3 at = null;
        for (Entity entity : level.getEntities(shooter, box, filter)) {
            Optional<Vec3> clip = entity.getBoundingBox().inflate(inflate).clip(start, end);
            if (clip.isPresent()) {
                double distance = start.distanceToSqr(clip.get());
                if (distance < best) {
                    best = distance;
                    hit = entity;
                    at = clip.get();
                }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, at);
    }
}
