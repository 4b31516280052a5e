package dev.garderix.mekanism_tokamak;

import java.nio.file.Path;

import net.neoforged.fml.loading.ModLoader;

/** Loads the mod once per test JVM through the stand-in loader, as a client, with its config under target/. */
public final class TestGame {
    private TestGame() {
    }

    public static void load() {
        ModLoader.load(true, Path.of("target", "test-game"));
    }
}
