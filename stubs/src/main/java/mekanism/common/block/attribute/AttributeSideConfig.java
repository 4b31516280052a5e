// Stand-in for Mekanism: block attribute naming which transmission types a machine's sides configure.
package mekanism.common.block.attribute;

import java.util.List;

import mekanism.common.lib.transmitter.TransmissionType;

public record AttributeSideConfig(List<TransmissionType> types) {

    public static final AttributeSideConfig ADVANCED_ELECTRIC_MACHINE =
            new AttributeSideConfig(List.of(TransmissionType.ITEM, TransmissionType.CHEMICAL, TransmissionType.ENERGY));
}
