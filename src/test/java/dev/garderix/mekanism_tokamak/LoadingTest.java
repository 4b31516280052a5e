/*
 * Loads the mod once through TestGame and checks its registration as a whole. One test reads every
 * static field of the registry classes by reflection, resolves each holder, and counts the mod's
 * entries in each built-in registry. The other test checks capability registrations, the payload
 * list and its order, the written server config file, and the JEI plugin with its categories and
 * recipes.
 */
package dev.garderix.mekanism_tokamak;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.garderix.mekanism_tokamak.registry.TokamakArmorMaterials;
import dev.garderix.mekanism_tokamak.registry.TokamakAttachments;
import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakChemicals;
import dev.garderix.mekanism_tokamak.registry.TokamakCreativeTabs;
import dev.garderix.mekanism_tokamak.registry.TokamakDataComponents;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;
import dev.garderix.mekanism_tokamak.registry.TokamakMenus;
import dev.garderix.mekanism_tokamak.registry.TokamakModules;
import dev.garderix.mekanism_tokamak.registry.TokamakParticles;
import dev.garderix.mekanism_tokamak.registry.TokamakSounds;
import dev.garderix.mekanism_tokamak.machine.TokamakMachines;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import mezz.jei.api.runtime.JeiRuntime;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @BeforeAll
    static void load() {
        // Runs once before both tests, which only read the registries this load filled.
        TestGame.load();
    }

    @Test
    void everyHolderResolvesAndEveryRegistryHoldsTheModsEntries() throws Exception {
        // Only the classes in this list are scanned, so a new registry class must be added here to
        // be checked.
        for (Class<?> registry : List.of(TokamakBlocks.class, TokamakItems.class, TokamakBlockEntities.class,
                TokamakMenus.class, TokamakParticles.class, TokamakChemicals.class, TokamakModules.class,
                TokamakAttachments.class, TokamakSounds.class, TokamakDataComponents.class,
                TokamakCreativeTabs.class, TokamakArmorMaterials.class, TokamakMachines.class)) {
            for (Field field : registry.getDeclaredFields()) {
                // Instance fields are skipped because field.get(null) only works for static
                // fields.
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Needed so that private static fields can be read as well.
                field.setAccessible(true);
                Object holder = field.get(null);
                // Any static value with a public no-argument instance get, such as a deferred
                // holder, counts as a holder. Other values are passed over.
                Method get = findGet(holder);
                if (get != null) {
                    // The message names the failing field, for example TokamakBlocks.LAB_VENT,
                    // when its get returns null.
                    assertNotNull(get.invoke(holder), registry.getSimpleName() + "." + field.getName());
                }
            }
        }
        // Maps each registry key to the number of its ids in the mod's namespace. A registry
        // holding none of them maps to 0. A registry key absent from REGISTRY gives null and fails
        // its check below.
        Map<String, Long> counts = BuiltInRegistries.REGISTRY.entrySet().stream()
                .collect(Collectors.toMap(e -> e.getKey().toString(), e -> e.getValue().keySet().stream()
                        .filter(id -> id.getNamespace().equals(MekanismTokamak.MODID)).count()));
        // These totals change whenever the mod adds or removes an entry, so they must be kept in
        // step with the registry classes.
        assertEquals(32, counts.get("minecraft:block"));
        assertEquals(50, counts.get("minecraft:item"));
        assertEquals(12, counts.get("minecraft:block_entity_type"));
        assertEquals(7, counts.get("minecraft:menu"));
        assertEquals(3, counts.get("minecraft:particle_type"));
        assertEquals(4, counts.get("minecraft:sound_event"));
        assertEquals(1, counts.get("minecraft:data_component_type"));
        assertEquals(1, counts.get("minecraft:creative_mode_tab"));
        assertEquals(1, counts.get("minecraft:armor_material"));
        assertEquals(1, counts.get("mekanism:chemical"));
        assertEquals(3, counts.get("mekanism:module"));
        assertEquals(1, counts.get("neoforge:attachment_types"));
    }

    /**
     * Returns null for values that cannot be holders. getMethod finds only public methods,
     * inherited ones included.
     */
    private static Method findGet(Object holder) {
        if (holder == null || holder.getClass().isPrimitive() || holder instanceof String) {
            return null;
        }
        try {
            Method get = holder.getClass().getMethod("get");
            // A static get does not belong to the holder instance, so it is rejected like a
            // missing one.
            return get.getParameterCount() == 0 && !Modifier.isStatic(get.getModifiers()) ? get : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Test
    void capabilitiesPayloadsConfigAndJeiAreRegistered() {
        List<String> capabilities = new ArrayList<>();
        // Each registration line is prefixed with its capability name. This gives strings such as
        // "neoforge:energy block_entity mekanism_tokamak:tungsten_port", in the same form as the
        // expected list.
        BlockCapability.getAll().forEach(cap -> cap.registrations().forEach(line -> capabilities.add(cap.name() + " " + line)));
        ItemCapability.getAll().forEach(cap -> cap.registrations().forEach(line -> capabilities.add(cap.name() + " " + line)));
        // Only presence is checked, so extra registrations do not fail the test.
        for (String expected : List.of(
                "mekanism:chemical_handler block_entity mekanism_tokamak:tungsten_port",
                "neoforge:energy block_entity mekanism_tokamak:tungsten_port",
                "mekanism:configurable block_entity mekanism_tokamak:tungsten_port",
                "mekanism:chemical_handler block_entity mekanism_tokamak:cooling_fan",
                "neoforge:fluid_handler block_entity mekanism_tokamak:cooling_fan",
                "neoforge:energy block_entity mekanism_tokamak:cooling_fan",
                "mekanism:configurable block mekanism_tokamak:cooling_fan",
                "neoforge:energy block_entity mekanism_tokamak:lab_controller",
                "mekanism:chemical_handler item mekanism_tokamak:plasma_gun",
                "mekanism:radiation_shielding item mekanism_tokamak:lab_mask",
                "mekanism:radiation_shielding item mekanism_tokamak:lab_boots",
                "neoforge:energy block mekanism_tokamak:lab_energy_port",
                "neoforge:item_handler block mekanism_tokamak:lab_logistical_port")) {
            assertTrue(capabilities.contains(expected), expected + " in " + capabilities);
        }
        // Compared as lists, so the key set must also list the three payloads in this order.
        assertEquals(List.of(MekanismTokamak.rl("toggle_plasma"), MekanismTokamak.rl("plasma_state"),
                MekanismTokamak.rl("plasma_beam")), List.copyOf(PayloadRegistrar.REGISTRATIONS.keySet()));
        // The server config must be written under the game directory that TestGame passes to the
        // loader.
        assertTrue(Files.exists(Path.of("target", "test-game", "serverconfig", "mekanism_tokamak-server.toml")));

        // The first JEI runtime the loader recorded is taken as the mod's plugin and identified by
        // its uid.
        JeiRuntime jei = ModLoader.JEI.getFirst();
        assertEquals(MekanismTokamak.rl("jei"), jei.uid);
        assertEquals(7, jei.categories.size());
        // Each of the seven categories must hold at least one recipe. On failure, the message is
        // the recipe type's uid.
        jei.categories.forEach(category -> assertTrue(!jei.getRecipes(category.getRecipeType()).isEmpty(),
                category.getRecipeType().getUid().toString()));
    }
}
