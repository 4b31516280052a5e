package dev.garderix.mekanism_tokamak.registry;

import dev.garderix.mekanism_tokamak.MekanismTokamak;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Data-driven damage-type keys. */
public final class TokamakDamageTypes {

    /** Plasma damage. */
    public static final ResourceKey<DamageType> PLASMA =
            ResourceKey.create(Registries.DAMAGE_TYPE, MekanismTokamak.rl("plasma"));

    private TokamakDamageTypes() {
    }

    /**
     * Builds a plasma {@link DamageSource}. With an attacker, the attacker is
     * both the causing and the direct entity; with {@code null}, the source
     * has no entity.
     */
    public static DamageSource plasma(final Level level, final @Nullable Entity attacker) {
        // PLASMA is data-driven. If no damage_type with this id is loaded, the holder lookup
        // throws.
        return attacker == null
                ? level.damageSources().source(PLASMA)
                : level.damageSources().source(PLASMA, attacker, attacker);
    }
}
