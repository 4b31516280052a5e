// Stand-in for Mekanism: a side configuration carried by a machine item (data component).
package mekanism.common.attachments.component;

import java.util.EnumMap;
import java.util.Map;

import mekanism.common.lib.transmitter.TransmissionType;

public record AttachedSideConfig(Map<TransmissionType, LightConfigInfo> configInfo) {

    public enum RelativeSide {
        FRONT, LEFT, RIGHT, BACK, TOP, BOTTOM
    }

    /** What a side does; NONE is ordinal 0. */
    public enum DataType {
        NONE, INPUT, OUTPUT, INPUT_OUTPUT, ENERGY
    }

    public record LightConfigInfo(Map<RelativeSide, DataType> sideConfig) {
    }

    /** Items in on the left, out on the right, energy at the back; chemical in on the left; energy in at the back. */
    public static final AttachedSideConfig CRYSTALLIZER = new AttachedSideConfig(Map.of(
            TransmissionType.ITEM, new LightConfigInfo(Map.of(RelativeSide.LEFT, DataType.INPUT, RelativeSide.RIGHT, DataType.OUTPUT,
                    RelativeSide.BACK, DataType.ENERGY)),
            TransmissionType.CHEMICAL, new LightConfigInfo(Map.of(RelativeSide.LEFT, DataType.INPUT)),
            TransmissionType.ENERGY, new LightConfigInfo(Map.of(RelativeSide.BACK, DataType.INPUT))));

    public static Map<RelativeSide, DataType> emptySides() {
        return new EnumMap<>(RelativeSide.class);
    }
}
