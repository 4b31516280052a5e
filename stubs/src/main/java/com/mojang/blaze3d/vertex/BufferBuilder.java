// Stand-in for Minecraft: (Blaze3D) a vertex buffer being filled; plain, it keeps nothing.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
}
