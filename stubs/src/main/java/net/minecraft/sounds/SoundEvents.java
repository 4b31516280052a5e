// Stand-in for Minecraft: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Sounds are built directly and not registered, so the armour holders are direct holders, not
 * registry references.
 */
public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = sound("block.amethyst_block.chime");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = sound("block.amethyst_block.resonate");
    public static final SoundEvent WARDEN_SONIC_BOOM = sound("entity.warden.sonic_boom");
    public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = Holder.direct(sound("item.armor.equip_generic"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = Holder.direct(sound("item.armor.equip_leather"));

    private static SoundEvent sound(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }

    private SoundEvents() {
    }
}
