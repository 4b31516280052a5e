// Stand-in for Minecraft: an item (or block) worn in an equipment slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

import org.jetbrains.annotations.Nullable;

public interface Equipable {
    EquipmentSlot getEquipmentSlot();

    @Nullable
    static Equipable get(ItemStack stack) {
        if (stack.getItem() instanceof Equipable equipable) {
            return equipable;
        }
        return stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof Equipable equipable ? equipable : null;
    }
}
