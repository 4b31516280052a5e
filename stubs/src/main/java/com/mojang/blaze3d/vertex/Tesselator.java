// Stand-in for Minecraft: (Blaze3D) hands out buffer builders; plain.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) {
        return new BufferBuilder();
    }
}
