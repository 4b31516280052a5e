// Stand-in for Minecraft: (Blaze3D) GL blend factor names; nothing is drawn.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { ONE, SRC_ALPHA }

    public enum DestFactor { ONE }
}
