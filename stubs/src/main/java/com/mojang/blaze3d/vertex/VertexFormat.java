// Stand-in for Minecraft: (Blaze3D) a vertex format and its draw modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}
