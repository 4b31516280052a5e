// Stand-in for Minecraft: enchantment effect kinds that callers ask about.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;

public final class EnchantmentEffectComponents {
    /** Curse of Binding's effect: the worn piece cannot be taken off. */
    public static final DataComponentType<Boolean> PREVENT_ARMOR_CHANGE = DataComponentType.<Boolean>builder().build();

    private EnchantmentEffectComponents() {
    }
}
