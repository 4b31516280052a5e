// Stand-in for Minecraft: the render types of the texture sheets.
package net.minecraft.client.renderer;

public final class Sheets {
    private static final RenderType TRANSLUCENT_CULL_BLOCK = new RenderType("entity_translucent_cull_block");

    private Sheets() {
    }

    public static RenderType translucentCullBlockSheet() {
        return TRANSLUCENT_CULL_BLOCK;
    }
}
