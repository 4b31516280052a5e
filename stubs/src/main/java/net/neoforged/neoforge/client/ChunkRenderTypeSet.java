// Stand-in for NeoForge: the render types a block model draws in (the stand-in draws nothing, so it keeps none).
package net.neoforged.neoforge.client;

import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet {
    private ChunkRenderTypeSet() {
    }

    public static ChunkRenderTypeSet of(RenderType... types) {
        return new ChunkRenderTypeSet();
    }
}
