// Stand-in for Minecraft: a key binding, pressed in runs and tests through setDown.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final String category;
    private final KeyConflictContext context;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM.getOrCreate(keyCode), category);
    }

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Key key, String category) {
        this.name = name;
        this.context = context;
        this.key = key;
        this.category = category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public boolean isUnbound() {
        return key.equals(InputConstants.UNKNOWN);
    }

    public boolean isDown() {
        return down;
    }

    /** Presses or releases the key; a press counts one click and holds the key on the keyboard. */
    public void setDown(boolean down) {
        // Unlike Minecraft, whose setDown only stores the flag, this also counts a click on each
        // change from released to pressed and forwards the state to InputConstants.press for a
        // bound key.
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
        if (!isUnbound()) {
            InputConstants.press(key.getValue(), down);
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }
}
