package dev.garderix.mekanism_tokamak.registry;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Armour materials for the vanilla armour slots.
 *
 * <p>The layer texture ({@code mekanism_tokamak:lab}) is shared by all four
 * pieces.
 */
public final class TokamakArmorMaterials {

    /**
     * The layer is built from the entry id, so the armour texture path follows the registered name
     * "lab"; renaming the entry also renames the texture it looks for.
     */
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "mekanism_tokamak");

    /**
     * Lab suit defence: helmet 1, chest 2, legs 2, boots 1; no toughness and
     * no knockback resistance.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> LAB = ARMOR_MATERIALS.register("lab",
            id -> new ArmorMaterial(
                    Map.of(
                            ArmorItem.Type.HELMET, 1,
                            ArmorItem.Type.CHESTPLATE, 2,
                            ArmorItem.Type.LEGGINGS, 2,
                            ArmorItem.Type.BOOTS, 1
                    ),
                    0, // enchantability
                    SoundEvents.ARMOR_EQUIP_LEATHER,
                    () -> Ingredient.EMPTY, // no repair ingredient
                    List.of(new ArmorMaterial.Layer(id)),
                    0.0F, // toughness
                    0.0F  // knockback resistance
            ));

    /**
     * Holder class for static registrations only; never instantiated.
     */
    private TokamakArmorMaterials() {
    }
}
