// Stand-in for Minecraft: makes a block entity renderer from the render context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final EntityRenderDispatcher entityRenderer = new EntityRenderDispatcher();

        public EntityRenderDispatcher getEntityRenderer() {
            return entityRenderer;
        }
    }
}
