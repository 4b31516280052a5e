// Stand-in for Minecraft: the client texture manager; plain.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
