// Stand-in for Minecraft: receives a widget's narration; the stand-in narrates nothing.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
