// Stand-in for NeoForge: mod-bus events registering entity and block entity renderers.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        /** Stand-in: the block entity renderer providers registered so far. */
        public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                BlockEntityRendererProvider<T> provider) {
            BLOCK_ENTITY_RENDERERS.put(type, provider);
        }

        /** Stand-in: makes the renderer registered for the type, or null. */
        @SuppressWarnings("unchecked")
        public static <T extends BlockEntity> BlockEntityRenderer<T> createRenderer(BlockEntityType<T> type) {
            BlockEntityRendererProvider<T> provider = (BlockEntityRendererProvider<T>) BLOCK_ENTITY_RENDERERS.get(type);
            return provider == null ? null : provider.create(new BlockEntityRendererProvider.Context());
        }
    }
}
