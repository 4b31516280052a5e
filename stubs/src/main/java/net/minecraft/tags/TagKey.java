// Stand-in for Minecraft: a tag id of a registry; contains() reads data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Resolves tag membership from the tag JSON files on the classpath, expanding #references and
 * caching each resolved file path for the life of the process.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<String, Set<ResourceLocation>> LOADED = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Stand-in helper: whether the tag's JSON files on the classpath (with nested #tags) list the id. */
    public boolean contains(ResourceLocation id) {
        return values(registry.location().getPath(), location, new HashSet<>()).contains(id);
    }

    private static synchronized Set<ResourceLocation> values(String dir, ResourceLocation tag, Set<ResourceLocation> visiting) {
        String path = "data/" + tag.getNamespace() + "/tags/" + dir + "/" + tag.getPath() + ".json";
        Set<ResourceLocation> cached = LOADED.get(path);
        if (cached != null || !visiting.add(tag)) {
            return cached != null ? cached : Set.of();
        }
        Set<ResourceLocation> result = new HashSet<>();
        try {
            Enumeration<URL> urls = TagKey.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // Every file at the path is merged and "replace" is never read, while
                    // Minecraft drops lower-priority entries when replace is true; "required" is
                    // also ignored.
                    for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        String value = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (value.startsWith("#")) {
                            result.addAll(values(dir, ResourceLocation.parse(value.substring(1)), visiting));
                        } else {
                            result.add(ResourceLocation.parse(value));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tag " + path, e);
        }
        LOADED.put(path, result);
        return result;
    }
}
