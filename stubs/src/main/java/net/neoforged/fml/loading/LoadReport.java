// Stand-in for NeoForge: the loader's printout of what the mod registered.
package net.neoforged.fml.loading;

import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.JeiRuntime;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class LoadReport {
    private LoadReport() {
    }

    public static String build(boolean client) {
        StringBuilder out = new StringBuilder();
        ModLoader.MODS.forEach((id, mod) -> out.append("Mod ").append(id).append(" (").append(mod.getClass().getName())
                .append(")").append(client ? ", loaded as client" : ", loaded as server").append('\n'));
        out.append("Event subscribers:");
        ModLoader.SUBSCRIBERS.forEach(type -> out.append(' ').append(type.getSimpleName()));
        out.append("\n\n");

        for (Map.Entry<ResourceLocation, Registry<?>> registry : BuiltInRegistries.REGISTRY.entrySet()) {
            List<ResourceLocation> ids = registry.getValue().keySet().stream()
                    .filter(id -> ModLoader.MODS.containsKey(id.getNamespace())).toList();
            if (!ids.isEmpty()) {
                out.append("Registry ").append(registry.getKey()).append(": ").append(ids.size()).append('\n');
                ids.forEach(id -> out.append("  ").append(id).append('\n'));
            }
        }

        out.append("\nCapabilities:\n");
        for (BlockCapability<?, ?> capability : BlockCapability.getAll()) {
            capability.registrations().forEach(line -> out.append("  ").append(capability.name()).append(" <- ").append(line).append('\n'));
        }
        for (ItemCapability<?, ?> capability : ItemCapability.getAll()) {
            capability.registrations().forEach(line -> out.append("  ").append(capability.name()).append(" <- ").append(line).append('\n'));
        }

        out.append("\nPayloads:\n");
        PayloadRegistrar.REGISTRATIONS.forEach((id, registration) -> out.append("  ").append(id)
                .append(registration.toServer() ? " (client -> server" : " (server -> client")
                .append(", version ").append(registration.version()).append(")\n"));

        for (ModContainer container : ModLoader.CONTAINERS.values()) {
            for (ModConfig config : container.getConfigs()) {
                // NeoForge keeps server configs in each world save's serverconfig folder; here
                // they resolve under gameDir, the same path ModLoader.loadServerConfig reads.
                out.append("\nConfig ").append(ModLoader.gameDir.resolve("serverconfig").resolve(config.fileName()).normalize())
                        .append(config.spec().isLoaded() ? "" : " (not loaded)").append(":\n");
                for (ModConfigSpec.ConfigValue<?> value : config.spec().getValues()) {
                    out.append("  ").append(String.join(".", value.getPath())).append(" = ").append(value.get()).append('\n');
                }
            }
        }

        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            ResourceLocation id = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
            if (ModLoader.MODS.containsKey(id.getNamespace())) {
                tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
                out.append("\nCreative tab ").append(id).append(" \"").append(tab.getDisplayName().getString())
                        .append("\", icon ").append(BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()))
                        .append(", ").append(tab.getDisplayItems().size()).append(" stacks:\n");
                tab.getDisplayItems().forEach(stack -> out.append("  ").append(BuiltInRegistries.ITEM.getKey(stack.getItem()))
                        .append(" \"").append(stack.getHoverName().getString()).append("\"\n"));
            }
        }

        if (client) {
            for (JeiRuntime jei : ModLoader.JEI) {
                out.append("\nJEI plugin ").append(jei.uid).append(":\n");
                for (IRecipeCategory<?> category : jei.categories) {
                    RecipeType<?> type = category.getRecipeType();
                    out.append("  category ").append(type.getUid()).append(" \"").append(category.getTitle().getString())
                            .append("\": ").append(jei.getRecipes(type).size()).append(" recipes, catalysts");
                    jei.catalysts.getOrDefault(type, List.of()).forEach(item -> out.append(' ')
                            .append(BuiltInRegistries.ITEM.getKey(item.asItem())));
                    out.append('\n');
                }
                out.append("  ").append(jei.infos.size()).append(" info pages, ").append(jei.clickAreas.size())
                        .append(" click areas\n");
            }
        } else {
            out.append("\nJEI: client only (run with --client)\n");
        }
        return out.toString();
    }
}
