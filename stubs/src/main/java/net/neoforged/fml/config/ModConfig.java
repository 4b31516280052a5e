// Stand-in for NeoForge: a mod's config file of one type.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String modId) {
    public enum Type {
        SERVER
    }

    public String fileName() {
        return modId + "-" + type.name().toLowerCase() + ".toml";
    }
}
