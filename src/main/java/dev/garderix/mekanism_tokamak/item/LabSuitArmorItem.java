package dev.garderix.mekanism_tokamak.item;

import dev.garderix.mekanism_tokamak.registry.TokamakArmorMaterials;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/** Lab suit armor piece that blocks part of the radiation while worn. */
public class LabSuitArmorItem extends ArmorItem {

    public LabSuitArmorItem(Type type, Properties properties) {
        super(TokamakArmorMaterials.LAB, type, properties.rarity(Rarity.UNCOMMON).stacksTo(1));
    }

    /** Fraction of radiation this single piece absorbs; the four worn pieces add up to 1. */
    public double radiationShielding() {
        // The four wearable pieces sum to 1.0 (0.25 + 0.40 + 0.20 + 0.15). BODY gets none, and it
        // is still listed because the switch must cover every type.
        return switch (getType()) {
            case HELMET -> 0.25;
            case CHESTPLATE -> 0.40;
            case LEGGINGS -> 0.20;
            case BOOTS -> 0.15;
            case BODY -> 0;
        };
    }
}
