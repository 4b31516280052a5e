// Stand-in for NeoForge: config spec built from defined values, loaded from a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Stand-in helper for the loader: reads the file (missing values and the file itself get defaults,
     * out-of-range values are clamped) and writes the corrected file back. */
    public void load(Path file) {
        try {
            CommentedConfig read = null;
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    read = TomlFormat.instance().createParser().parse(reader);
                }
            }
            CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
            for (ConfigValue<?> value : values) {
                value.correct(read == null ? null : read.get(value.path));
                out.set(value.path, value.value);
                out.setComment(value.path, value.comment);
            }
            sectionComments.forEach(out::setComment);
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(file)) {
                TomlFormat.instance().createWriter().write(out, writer);
            }
            loaded = true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * The name is kept as one section, while NeoForge's push splits a dotted name into nested
         * sections.
         */
        public Builder push(String name) {
            path.add(name);
            if (comment != null) {
                sectionComments.put(List.copyOf(path), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value, String name, String range) {
            // The name becomes one key even if it has dots in it, unlike NeoForge, which splits a
            // dotted name into a nested path.
            List<String> full = new ArrayList<>(path);
            full.add(name);
            value.path = List.copyOf(full);
            value.comment = (comment == null ? "" : comment + "\n") + range;
            comment = null;
            values.add(value);
            return value;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(defaultValue, min, max), name, "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(defaultValue, min, max), name, "Range: " + min + " ~ " + max);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(defaultValue), name, "Default: " + defaultValue);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
        }
    }

    public abstract static class ConfigValue<T> {
        List<String> path;
        String comment;
        final T defaultValue;
        T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public T get() {
            // Before load this returns the default, while NeoForge throws IllegalStateException
            // when a value is read before its config is loaded.
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** Changes the value in memory (the file is not rewritten). */
        public void set(T value) {
            this.value = value;
        }

        /** Sets the value from what the file holds (null when absent). */
        abstract void correct(Object raw);
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        public int getAsInt() {
            return value;
        }

        @Override
        void correct(Object raw) {
            value = raw instanceof Number n ? (int) Math.clamp(n.longValue(), min, max) : defaultValue;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        public double getAsDouble() {
            return value;
        }

        @Override
        void correct(Object raw) {
            value = raw instanceof Number n ? Math.clamp(n.doubleValue(), min, max) : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }

        public boolean getAsBoolean() {
            return value;
        }

        @Override
        void correct(Object raw) {
            value = raw instanceof Boolean b ? b : defaultValue;
        }
    }
}
