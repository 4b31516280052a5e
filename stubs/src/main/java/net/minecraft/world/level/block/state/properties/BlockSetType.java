// Stand-in for Minecraft: the sounds and rules a door/trapdoor/button family shares.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;

public record BlockSetType(String name, boolean canOpenByHand, boolean canOpenByWindCharge,
                           boolean canButtonBeActivatedByArrows, PressurePlateSensitivity pressurePlateSensitivity,
                           SoundType soundType, SoundEvent doorClose, SoundEvent doorOpen, SoundEvent trapdoorClose,
                           SoundEvent trapdoorOpen, SoundEvent pressurePlateClickOff, SoundEvent pressurePlateClickOn,
                           SoundEvent buttonClickOff, SoundEvent buttonClickOn) {

    public static final BlockSetType COPPER = new BlockSetType("copper", true, true, false,
            PressurePlateSensitivity.EVERYTHING, SoundType.METAL,
            sound("block.copper_door.close"), sound("block.copper_door.open"),
            sound("block.copper_trapdoor.close"), sound("block.copper_trapdoor.open"),
            sound("block.metal_pressure_plate.click_off"), sound("block.metal_pressure_plate.click_on"),
            sound("block.stone_button.click_off"), sound("block.stone_button.click_on"));

    private static SoundEvent sound(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    /**
     * Only EVERYTHING is defined here, while the game's enum also has MOBS.
     */
    public enum PressurePlateSensitivity {
        EVERYTHING
    }
}
