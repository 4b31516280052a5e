// Stand-in for Minecraft: chat text (literal or translated through assets/<ns>/lang/en_us.json), with siblings and a style.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;

import net.minecraft.ChatFormatting;

/**
 * Builds chat text as a literal or a translation key with arguments, plus appended siblings and a
 * colour, and renders it all through getString.
 */
public class Component {
    private static Map<String, String> language;
    private final String text;
    private final boolean translate;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Integer color;

    private Component(String text, boolean translate, Object[] args) {
        this.text = text;
        this.translate = translate;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    /**
     * Only the colour of the last formatting given is kept, while Minecraft merges every
     * formatting into the style.
     */
    public Component withStyle(ChatFormatting... formatting) {
        for (ChatFormatting f : formatting) {
            color = f.getColor();
        }
        return this;
    }

    public Component withColor(int rgb) {
        color = rgb;
        return this;
    }

    /** Stand-in for getStyle().getColor(): the colour set by withColor or withStyle, or null. */
    public Integer getColor() {
        return color;
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component copy() {
        Component c = new Component(text, translate, args);
        c.siblings.addAll(siblings);
        c.color = color;
        return c;
    }

    public String getString() {
        StringBuilder sb = new StringBuilder(translate ? translate() : text);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    private String translate() {
        // Looks keys up in the en_us files on the classpath, whatever language the game has
        // selected, falling back to the key itself.
        String pattern = language().getOrDefault(text, text);
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(pattern, strings);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    /** All assets/<ns>/lang/en_us.json on the classpath, merged. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try (ScanResult scan = new ClassGraph().acceptPaths("assets").scan()) {
                for (Resource r : scan.getResourcesMatchingWildcard("assets/*/lang/en_us.json")) {
                    try (Reader reader = new InputStreamReader(r.open(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        json.entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                    } catch (Exception e) {
                        throw new IllegalStateException("Bad language file " + r.getPath(), e);
                    }
                }
            }
        }
        return language;
    }

    @Override
    public String toString() {
        return getString();
    }
}
