// Stand-in for Minecraft: builds particles through the registered providers, keeps and ticks them.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import org.jetbrains.annotations.Nullable;

public class ParticleEngine {
    public static final ResourceLocation PARTICLES_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** The sprite set holds the textures named in assets/<ns>/particles/<name>.json (one blank sprite if none). */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(new Sprites(spritesOf(BuiltInRegistries.PARTICLE_TYPE.getKey(type)))));
    }

    private static List<TextureAtlasSprite> spritesOf(@Nullable ResourceLocation id) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        if (id != null) {
            String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
            try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (JsonElement texture : json.getAsJsonArray("textures")) {
                        ResourceLocation name = ResourceLocation.parse(texture.getAsString());
                        sprites.add(TextureAtlasSprite.of(PARTICLES_ATLAS,
                                ResourceLocation.fromNamespaceAndPath(name.getNamespace(), "particle/" + name.getPath())));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Bad particle definition " + path, e);
            }
        }
        if (sprites.isEmpty()) {
            sprites.add(TextureAtlasSprite.of(PARTICLES_ATLAS, ResourceLocation.withDefaultNamespace("missingno")));
        }
        return sprites;
    }

    private record Sprites(List<TextureAtlasSprite> sprites) implements SpriteSet {
        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            // Picks index age * size / lifetime, capped at the last sprite. Minecraft uses age *
            // (size - 1) / lifetime, so with 4 sprites, lifetime 8 and age 2 this gives sprite 1
            // where Minecraft gives 0. A lifetime of 0 or less yields sprite 0 here, while
            // Minecraft divides by it.
            return sprites.get(lifetime <= 0 ? 0 : Math.min(sprites.size() - 1, age * sprites.size() / lifetime));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return sprites.get(random.nextInt(sprites.size()));
        }
    }

    /** Makes the particle through its type's provider in the client level and adds it; null if none. */
    @SuppressWarnings("unchecked")
    @Nullable
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider == null) {
            return null;
        }
        Particle particle = provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xd, yd, zd);
        if (particle != null) {
            add(particle);
        }
        return particle;
    }

    public void add(Particle particle) {
        // The particle joins the list at once and without any cap, while Minecraft queues new
        // particles until its next tick and keeps at most 16384 per render type.
        particles.add(particle);
    }

    /** Ticks every particle and drops the ones that died. */
    public void tick() {
        for (Particle particle : List.copyOf(particles)) {
            particle.tick();
        }
        particles.removeIf(particle -> !particle.isAlive());
    }

    /** Stand-in: the live particles. */
    public List<Particle> particles() {
        return particles;
    }

    public void clearParticles() {
        particles.clear();
    }
}
