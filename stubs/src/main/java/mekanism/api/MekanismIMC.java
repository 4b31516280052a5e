// Stand-in for Mekanism: inter-mod messages; records the modules sent for each MekaSuit piece.
package mekanism.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mekanism.api.gear.ModuleData;

import net.minecraft.core.Holder;

public final class MekanismIMC {

    public static final String ADD_MEKA_SUIT_BODYARMOR_MODULES = "add_meka_suit_bodyarmor_modules";
    public static final String ADD_MEKA_SUIT_BOOTS_MODULES = "add_meka_suit_boots_modules";
    /** Stand-in record: method name to the modules sent with it, in order. */
    public static final Map<String, List<Holder<ModuleData<?>>>> SENT = new LinkedHashMap<>();

    private MekanismIMC() {
    }

    @SafeVarargs
    public static void addMekaSuitBodyarmorModules(Holder<ModuleData<?>>... modules) {
        send(ADD_MEKA_SUIT_BODYARMOR_MODULES, modules);
    }

    @SafeVarargs
    public static void addMekaSuitBootsModules(Holder<ModuleData<?>>... modules) {
        send(ADD_MEKA_SUIT_BOOTS_MODULES, modules);
    }

    private static void send(String method, Holder<ModuleData<?>>[] modules) {
        SENT.computeIfAbsent(method, k -> new ArrayList<>()).addAll(List.of(modules));
    }
}
