// Stand-in for Minecraft: finds the renderer of an entity; every one draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final EntityRenderer<Entity> renderer = new EntityRenderer<>();

    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return renderer;
    }
}
