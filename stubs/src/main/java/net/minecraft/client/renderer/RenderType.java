// Stand-in for Minecraft: a named render layer; nothing is drawn.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private final String name;

    public RenderType(String name) {
        this.name = name;
    }

    public static RenderType solid() {
        return SOLID;
    }

    @Override
    public String toString() {
        return name;
    }
}
