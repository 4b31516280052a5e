// Stand-in for Minecraft: a uniform int range [min, max].
package net.minecraft.util.valueproviders;

public record UniformInt(int min, int max) {
    public static UniformInt of(int min, int max) {
        return new UniformInt(min, max);
    }
}
