// Stand-in for Minecraft: makes damage sources from the damage types in data/<ns>/damage_type/*.json.
package net.minecraft.world.damagesource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSources {
    private final Map<ResourceLocation, Holder<DamageType>> types = new HashMap<>();

    public DamageSource source(ResourceKey<DamageType> key) {
        return source(key, null, null);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        DamageSource source = new DamageSource(type(key.location()), direct, causing);
        source.id = key.location();
        return source;
    }

    public DamageSource fall() {
        return source(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("fall")));
    }

    public DamageSource fellOutOfWorld() {
        return source(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("out_of_world")));
    }

    /** The damage type read from its JSON; an unknown type throws, as the real holder lookup does. */
    private Holder<DamageType> type(ResourceLocation id) {
        return types.computeIfAbsent(id, key -> {
            String path = "data/" + key.getNamespace() + "/damage_type/" + key.getPath() + ".json";
            try (InputStream in = DamageSources.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null && key.getNamespace().equals("minecraft")) {
                    // A vanilla type with no JSON takes its path as message id, so out_of_world
                    // gives "out_of_world" where Minecraft's has "outOfWorld".
                    return Holder.direct(new DamageType(key.getPath())); // vanilla types are built in
                }
                if (in == null) {
                    throw new IllegalStateException("Missing damage type " + key);
                }
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // Only message_id is read; scaling, exhaustion and the other fields of the JSON
                // are ignored.
                return Holder.direct(new DamageType(json.get("message_id").getAsString()));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read damage type " + key, e);
            }
        });
    }
}
