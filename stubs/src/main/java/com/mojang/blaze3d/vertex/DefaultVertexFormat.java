// Stand-in for Minecraft: (Blaze3D) the built-in vertex formats.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat PARTICLE = new VertexFormat();
}
