// Stand-in for Mekanism: block attribute marking a machine's sides as configurable (the stand-in reads none of it).
package mekanism.common.block.attribute;

public final class AttributeSideConfig {

    public static final AttributeSideConfig ADVANCED_ELECTRIC_MACHINE = new AttributeSideConfig();

    private AttributeSideConfig() {
    }
}
