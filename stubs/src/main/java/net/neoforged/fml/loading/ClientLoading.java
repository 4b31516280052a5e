// Stand-in for NeoForge: the client part of mod loading (client registration events, then the JEI plugins).
package net.neoforged.fml.loading;

import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.JeiRuntime;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

final class ClientLoading {
    private ClientLoading() {
    }

    static void load(IEventBus modBus, ScanResult scan) {
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterClientExtensionsEvent());
        modBus.post(new RegisterMenuScreensEvent());
        // All client registration events are posted once here, back to back; in NeoForge
        // ModifyBakingResult fires on every model bake during resource reloads.
        modBus.post(new ModelEvent.ModifyBakingResult());
        for (ClassInfo info : scan.getClassesWithAnnotation(JeiPlugin.class.getName())) {
            try {
                IModPlugin plugin = (IModPlugin) info.loadClass().getDeclaredConstructor().newInstance();
                ModLoader.JEI.add(JeiRuntime.run(plugin));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create JEI plugin " + info.getName(), e);
            }
        }
    }
}
