/*
 * Lists of guide entries, one for each multiblock the guide can show. Each entry pairs a structure
 * location with its heading, a short label, a tooltip, and hints for a layer and for the final
 * step.
 */
package dev.garderix.mekanism_tokamak.client.screen;

import dev.garderix.mekanism_tokamak.cooling.CoolingTowerStructure;
import dev.garderix.mekanism_tokamak.reactor.TokamakTier;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Structure, heading and captions for one multiblock shown in the in-game guide.
 */
public record GuideEntry(ResourceLocation structure, Component heading, Component label,
    Component tooltip, Component layerHint, Component finalHint) {

    public static List<GuideEntry> tokamak() {
        // Builds one entry per tier, in the enum's declared order. The label is the bare tier
        // number as literal text, and the heading and tooltip take that number as a translation
        // argument.
        return Arrays.stream(TokamakTier.values()).map(tier -> new GuideEntry(tier.structure(),
            Component.translatable("guide.mekanism_tokamak.heading", tier.level()),
            Component.literal(String.valueOf(tier.level())),
            Component.translatable("gui.mekanism_tokamak.tier", tier.level()),
            Component.translatable("guide.mekanism_tokamak.hint.layer"),
            Component.translatable("guide.mekanism_tokamak.hint.final"))).toList();
    }

    public static List<GuideEntry> cooling() {
        // Returns a single entry for the cooling tower. Its label and tooltip are empty
        // components.
        return List.of(new GuideEntry(CoolingTowerStructure.STRUCTURE,
            Component.translatable("guide.mekanism_tokamak.heading.cooling"),
            Component.empty(), Component.empty(),
            Component.translatable("guide.mekanism_tokamak.hint.cooling.layer"),
            Component.translatable("guide.mekanism_tokamak.hint.cooling.final")));
    }
}
