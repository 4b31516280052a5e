// Stand-in for Minecraft: a true/false block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Lacks the public getName(Boolean), which turns a value back into text.
 */
public class BooleanProperty extends Property<Boolean> {
    private static final List<Boolean> VALUES = List.of(true, false);

    protected BooleanProperty(String name) {
        super(name, Boolean.class);
    }

    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }

    @Override
    public Collection<Boolean> getPossibleValues() {
        return VALUES;
    }

    @Override
    public Optional<Boolean> getValue(String name) {
        return "true".equals(name) || "false".equals(name) ? Optional.of(Boolean.parseBoolean(name)) : Optional.empty();
    }
}
