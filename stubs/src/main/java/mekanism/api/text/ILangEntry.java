// Stand-in for Mekanism: something with a translation key.
package mekanism.api.text;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface ILangEntry {

    String getTranslationKey();

    default Component translate(Object... args) {
        return Component.translatable(getTranslationKey(), args);
    }
}
