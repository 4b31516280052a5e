// Stand-in for Minecraft: enchantment queries on stacks.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /**
     * Whether an enchantment on the stack has the effect. Stand-in: enchantments are not modelled, so the effect
     * counts as present when the stack carries it as a component itself.
     */
    public static boolean has(ItemStack stack, DataComponentType<?> effect) {
        return stack.has(effect);
    }
}
