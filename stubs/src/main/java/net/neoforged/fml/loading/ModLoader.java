// Stand-in for NeoForge: the host's mod loading (scan, construct, subscribe, registries, config, setup events) and a printout of it.
package net.neoforged.fml.loading;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import mezz.jei.api.runtime.JeiRuntime;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /** Only classes under this package are scanned (the project's own code). */
    private static final String SCAN_PACKAGE = "dev.garderix";
    /** Registries filled first, in this order (entries of later ones read them); the rest follow in creation order. */
    private static final List<ResourceKey<? extends Registry<?>>> FIRST = List.of(
            Registries.SOUND_EVENT, Registries.DATA_COMPONENT_TYPE, Registries.ARMOR_MATERIAL, Registries.BLOCK, Registries.ITEM);

    private static boolean loaded;
    private static boolean clientLoaded;
    private static ScanResult scan;

    /** The mod event bus, the mod containers and mod instances by id, and the config folder used. */
    public static IEventBus modBus;
    public static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();
    public static final Map<String, Object> MODS = new LinkedHashMap<>();
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    /** What each @JeiPlugin registered (client loads only: JEI is a client mod). */
    public static final List<JeiRuntime> JEI = new ArrayList<>();
    public static Path gameDir = Path.of(".");

    private ModLoader() {
    }

    public static void main(String[] args) {
        load(Arrays.asList(args).contains("--client"));
        System.out.print(LoadReport.build(clientLoaded));
    }

    /** Loads the mod once per JVM, with the config under the working directory. */
    public static void load(boolean client) {
        load(client, Path.of("."));
    }

    /** Loads the mod once per JVM (a later client load adds the client part); the config is read under gameDir. */
    public static synchronized void load(boolean client, Path gameDir) {
        if (!loaded) {
            ModLoader.gameDir = gameDir;
            scan = new ClassGraph().enableClassInfo().enableAnnotationInfo()
                    .acceptPackages(SCAN_PACKAGE).scan();
            loadCommon(client);
            loaded = true;
        }
        if (client && !clientLoaded) {
            subscribe(Dist.CLIENT);
            ClientLoading.load(modBus, scan);
            clientLoaded = true;
        }
    }

    private static void loadCommon(boolean client) {
        IEventBus gameBus = NeoForge.EVENT_BUS; // the game bus exists before any mod does
        modBus = BusBuilder.builder().build();
        for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class.getName())) {
            Class<?> modClass = info.loadClass();
            String modId = modClass.getAnnotation(Mod.class).value();
            ModContainer container = new ModContainer(modId);
            CONTAINERS.put(modId, container);
            MODS.put(modId, construct(modClass, container, client));
        }
        subscribe(client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        fillRegistries();
        loadServerConfig(gameDir);
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new InterModEnqueueEvent());
    }

    private static Object construct(Class<?> modClass, ModContainer container, boolean client) {
        try {
            Constructor<?> constructor = modClass.getDeclaredConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes()).map(type -> {
                if (type == IEventBus.class) {
                    return modBus;
                } else if (type == ModContainer.class) {
                    return container;
                } else if (type == Dist.class) {
                    return client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
                }
                throw new IllegalStateException("Unsupported mod constructor argument " + type);
            }).toArray();
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass.getName(), e);
        }
    }

    /**
     * Registers the @EventBusSubscriber classes of one side not registered yet: on the mod bus when a
     * method takes a mod-bus event, on the game bus when one takes any other event.
     */
    private static void subscribe(Dist dist) {
        for (ClassInfo info : scan.getClassesWithAnnotation(EventBusSubscriber.class.getName())) {
            Class<?> type = info.loadClass();
            if (!Arrays.asList(type.getAnnotation(EventBusSubscriber.class).value()).contains(dist)
                    || SUBSCRIBERS.contains(type)) {
                continue;
            }
            boolean modEvents = false;
            boolean gameEvents = false;
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    if (IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0])) {
                        modEvents = true;
                    } else {
                        gameEvents = true;
                    }
                }
            }
            if (modEvents) {
                modBus.register(type);
            }
            if (gameEvents) {
                NeoForge.EVENT_BUS.register(type);
            }
            SUBSCRIBERS.add(type);
        }
    }

    /** Posts one RegisterEvent per registry: the FIRST ones in order, then every other registry in creation order. */
    private static void fillRegistries() {
        // Vanilla's and NeoForge's own registries and content exist before any mod registers.
        var touch = List.of(NeoForgeRegistries.ATTACHMENT_TYPES, Fluids.WATER);
        List<ResourceKey<? extends Registry<?>>> done = new ArrayList<>();
        for (ResourceKey<? extends Registry<?>> key : FIRST) {
            post(key, done);
        }
        boolean more = true;
        while (more) {
            more = false;
            List<Registry<?>> all = new ArrayList<>();
            BuiltInRegistries.REGISTRY.forEach(all::add);
            for (Registry<?> registry : all) {
                if (!done.contains(registry.key())) {
                    post(registry.key(), done);
                    more = true;
                }
            }
        }
    }

    private static void post(ResourceKey<? extends Registry<?>> key, List<ResourceKey<? extends Registry<?>>> done) {
        Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
        if (registry != null) {
            modBus.post(new RegisterEvent(key, registry));
        }
        done.add(key);
    }

    /** Loads every SERVER config from gameDir/serverconfig/<modid>-server.toml (written with defaults when absent). */
    public static void loadServerConfig(Path gameDir) {
        for (ModContainer container : CONTAINERS.values()) {
            for (ModConfig config : container.getConfigs()) {
                if (config.type() == ModConfig.Type.SERVER) {
                    config.spec().load(gameDir.resolve("serverconfig").resolve(config.fileName()));
                }
            }
        }
    }
}
