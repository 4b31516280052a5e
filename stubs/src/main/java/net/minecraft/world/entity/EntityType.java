// Stand-in for Minecraft: a kind of entity, with its size and factory.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<Marker> MARKER = new EntityType<>(Marker::new, 0.0F, 0.0F);
    public static final EntityType<ArmorStand> ARMOR_STAND = new EntityType<>(ArmorStand::new, 0.5F, 1.975F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new, 0.25F, 0.25F);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = new EntityType<>(ExperienceOrb::new, 0.5F, 0.5F);
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F);

    @Nullable
    private final BiFunction<EntityType<T>, Level, T> factory;
    /**
     * Size is fixed per type here; Minecraft's EntityType holds dimensions that also carry an eye
     * height and scale for babies.
     */
    private final float width;
    private final float height;

    public EntityType(@Nullable BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
