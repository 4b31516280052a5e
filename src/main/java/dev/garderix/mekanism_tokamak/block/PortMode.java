/*
 * Four port roles; next() cycles them in declaration order, wrapping from COOLING back to FUEL.
 */
package dev.garderix.mekanism_tokamak.block;

import net.minecraft.util.StringRepresentable;

public enum PortMode implements StringRepresentable {
    FUEL("fuel"), PLASMA("plasma"), ENERGY("energy"), COOLING("cooling");
    private final String name;
    PortMode(String name) { this.name = name; }
    public PortMode next() { return values()[(ordinal() + 1) % values().length]; }
    @Override public String getSerializedName() { return name; }
}
