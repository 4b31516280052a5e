// Stand-in for Minecraft: who a shape is asked for (ignored by the stand-in shapes).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

    static CollisionContext empty() {
        return EMPTY;
    }

    static CollisionContext of(@Nullable Entity entity) {
        return EMPTY;
    }
}
