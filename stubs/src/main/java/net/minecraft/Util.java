// Stand-in for Minecraft: utilities; only the millisecond clock.
package net.minecraft;

public final class Util {
    private Util() {
    }

    /** Stand-in: the millisecond clock; runs and tests may set a fixed one (restore SYSTEM_MILLIS after). */
    public static final java.util.function.LongSupplier SYSTEM_MILLIS = () -> System.nanoTime() / 1_000_000L;
    public static java.util.function.LongSupplier millis = SYSTEM_MILLIS;

    public static long getMillis() {
        return millis.getAsLong();
    }
}
