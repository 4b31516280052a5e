// Stand-in for Minecraft: note block instrument of a block (unused by the stand-in).
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
    HARP, BASEDRUM, IRON_XYLOPHONE
}
