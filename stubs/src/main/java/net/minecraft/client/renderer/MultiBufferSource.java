// Stand-in for Minecraft: hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Buffers drawn at endBatch; the stand-in's take and draw nothing. */
    class BufferSource implements MultiBufferSource {
        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return VertexConsumer.NONE;
        }

        public void endBatch() {
        }
    }
}
