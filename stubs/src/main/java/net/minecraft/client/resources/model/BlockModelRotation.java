// Stand-in for Minecraft: a whole-model rotation; only the identity.
package net.minecraft.client.resources.model;

public enum BlockModelRotation {
    X0_Y0
}
