// Stand-in for Minecraft: one hit's damage type with the entity that caused it and the one that dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;
    /** The damage type's id (set by DamageSources), for the tag and key checks. */
    @Nullable
    ResourceLocation id;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public String getMsgId() {
        return type.value().msgId();
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    public boolean is(TagKey<DamageType> tag) {
        return id != null && tag.contains(id);
    }

    public boolean is(ResourceKey<DamageType> key) {
        return key.location().equals(id);
    }

    @Override
    public String toString() {
        return "DamageSource (" + (id == null ? getMsgId() : id) + ")";
    }
}
