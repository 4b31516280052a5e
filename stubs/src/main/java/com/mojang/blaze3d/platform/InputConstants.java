// Stand-in for Minecraft: key codes and key polling (keys pressed through the stand-in press()).
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int KEY_V = 86;
    public static final int KEY_W = 87;
    public static final int KEY_A = 65;
    public static final int KEY_S = 83;
    public static final int KEY_D = 68;
    public static final int KEY_SPACE = 32;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RIGHT = 262;
    public static final int KEY_LEFT = 263;
    public static final int KEY_DOWN = 264;
    public static final int KEY_UP = 265;
    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1);

    private static final Set<Integer> DOWN = new HashSet<>();

    private InputConstants() {
    }

    /** Whether the key is held; the stand-in has one window, whose handle is ignored. */
    public static boolean isKeyDown(long window, int key) {
        return DOWN.contains(key);
    }

    /** Stand-in: presses or releases a key on the keyboard. */
    public static void press(int key, boolean down) {
        if (down) {
            DOWN.add(key);
        } else {
            DOWN.remove(key);
        }
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }


        public Component getDisplayName() {
            String name = switch (value) {
                case -1 -> "Not Bound";
                case KEY_SPACE -> "Space";
                case KEY_LSHIFT -> "Left Shift";
                default -> value > 32 && value < 127 ? String.valueOf((char) value) : "Key " + value;
            };
            return Component.literal(name);
        }
    }
}
