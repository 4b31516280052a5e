// Stand-in for Minecraft: one slot of a menu over a container (nothing draws or moves its stack).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class Slot {
    public Slot(Container container, int slot, int x, int y) {
    }
}
