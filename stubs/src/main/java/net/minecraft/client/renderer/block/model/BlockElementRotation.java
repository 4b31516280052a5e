// Stand-in for Minecraft: a model element's rotation; the stand-in bakes none.
package net.minecraft.client.renderer.block.model;

public final class BlockElementRotation {
    private BlockElementRotation() {
    }
}
