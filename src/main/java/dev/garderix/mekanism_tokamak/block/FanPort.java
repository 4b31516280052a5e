package dev.garderix.mekanism_tokamak.block;

import net.minecraft.util.StringRepresentable;

/** Role of one cooling tower fan face: which resource that side exposes as IO. */
public enum FanPort implements StringRepresentable {
    /**
     * Order sets the next() cycle, and constant names become stored state values.
     */
    NONE, REACTOR, WATER, ENERGY;

    /** Next port in declaration order: none -> reactor -> water -> energy -> none. */
    public FanPort next() {
        return values()[(ordinal() + 1) % values().length];
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase();
    }
}
