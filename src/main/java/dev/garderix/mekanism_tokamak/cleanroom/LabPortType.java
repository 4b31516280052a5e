/*
 * Lists the five lab port kinds, with their lowercase serialized names, a codec, and the block
 * names built from them.
 */
package dev.garderix.mekanism_tokamak.cleanroom;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum LabPortType implements StringRepresentable {

    ENERGY,
    LOGISTICAL,
    MECHANICAL,
    PRESSURIZED,
    THERMODYNAMIC;

    public static final Codec<LabPortType> CODEC = StringRepresentable.fromEnum(LabPortType::values);

    /**
     * ENERGY gives "lab_energy_port" and THERMODYNAMIC gives "lab_thermodynamic_port".
     */
    public String blockName() {
        return "lab_" + getSerializedName() + "_port";
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
