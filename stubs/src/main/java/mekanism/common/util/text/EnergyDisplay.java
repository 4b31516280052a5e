// Stand-in for Mekanism: "stored/max" energy text (shown in joules).
package mekanism.common.util.text;

import net.minecraft.network.chat.Component;

public record EnergyDisplay(long energy, long max) {

    public static EnergyDisplay of(long energy, long max) {
        return new EnergyDisplay(energy, max);
    }

    public Component getTextComponent() {
        return Component.literal(String.format("%,d/%,d J", energy, max));
    }
}
