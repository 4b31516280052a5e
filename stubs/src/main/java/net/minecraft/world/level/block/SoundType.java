// Stand-in for Minecraft: a block's sound group (the stand-in plays no block sounds).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType METAL = new SoundType();
    public static final SoundType GLASS = new SoundType();
    public static final SoundType DEEPSLATE = new SoundType();
}
