// Stand-in for Minecraft: receives vertices; the stand-in renders nothing.
package com.mojang.blaze3d.vertex;

/**
 * Only these six methods are declared here; Minecraft's VertexConsumer also has others, such as
 * addVertex with plain coordinates and setColor with a packed int.
 */
public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(float red, float green, float blue, float alpha);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int overlay);

    VertexConsumer setLight(int light);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);

    /** Stand-in: a consumer that drops everything. */
    VertexConsumer NONE = new VertexConsumer() {
        public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { return this; }
        public VertexConsumer setColor(float red, float green, float blue, float alpha) { return this; }
        public VertexConsumer setUv(float u, float v) { return this; }
        public VertexConsumer setOverlay(int overlay) { return this; }
        public VertexConsumer setLight(int light) { return this; }
        public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
    };
}
