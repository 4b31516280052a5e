// Stand-in for Mekanism: a machine's side configuration (per transmission type, what each side does).
package mekanism.common.tile.component;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.attachments.component.AttachedSideConfig;
import mekanism.common.attachments.component.AttachedSideConfig.DataType;
import mekanism.common.attachments.component.AttachedSideConfig.RelativeSide;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.registries.MekanismDataComponents;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.prefab.TileEntityConfigurableMachine;

import net.minecraft.core.Direction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public class TileComponentConfig {

    private final Map<TransmissionType, Map<RelativeSide, DataType>> config = new EnumMap<>(TransmissionType.class);
    /** What each data type gives access to (slots, tanks, containers), as set up by the tile. */
    private final Map<TransmissionType, Map<DataType, List<?>>> contents = new EnumMap<>(TransmissionType.class);

    /**
     * The tile argument is ignored in this stub, and each listed transmission type starts with
     * every side empty; Mekanism's config component keeps its tile and adds itself to that tile's
     * components.
     */
    public TileComponentConfig(TileEntityMekanism tile, TransmissionType... types) {
        for (TransmissionType type : types) {
            config.put(type, AttachedSideConfig.emptySides());
        }
    }

    public void setupItemIOConfig(IInventorySlot input, IInventorySlot output, IInventorySlot energy) {
        setupItemIOConfig(List.of(input), List.of(output), energy, false);
    }

    public void setupItemIOConfig(List<IInventorySlot> inputs, List<IInventorySlot> outputs, IInventorySlot energy, boolean alwaysAllow) {
        contents.put(TransmissionType.ITEM, Map.of(DataType.INPUT, inputs, DataType.OUTPUT, outputs, DataType.ENERGY, List.of(energy)));
    }

    public void setupInputConfig(TransmissionType type, Object container) {
        contents.put(type, Map.of(DataType.INPUT, List.of(container)));
    }

    public List<?> getContents(TransmissionType type, DataType dataType) {
        return contents.getOrDefault(type, Map.of()).getOrDefault(dataType, List.of());
    }

    public DataType getDataType(TransmissionType type, RelativeSide side) {
        return config.getOrDefault(type, Map.of()).getOrDefault(side, DataType.NONE);
    }

    /** The stand-in machine blocks have no facing: the front is north (left east, right west). */
    public static RelativeSide relative(Direction side) {
        return switch (side) {
            case NORTH -> RelativeSide.FRONT;
            case SOUTH -> RelativeSide.BACK;
            case EAST -> RelativeSide.LEFT;
            case WEST -> RelativeSide.RIGHT;
            case UP -> RelativeSide.TOP;
            case DOWN -> RelativeSide.BOTTOM;
        };
    }

    /** Of a tile's slots, tanks or containers, those its side configuration opens on that face (all when side is null). */
    public static <T> List<T> forSide(TileEntityMekanism tile, TransmissionType type, @Nullable Direction side, List<T> all) {
        if (side == null || !(tile instanceof TileEntityConfigurableMachine machine) || machine.configComponent == null) {
            return all;
        }
        DataType dataType = machine.configComponent.getDataType(type, relative(side));
        List<Object> open = new ArrayList<>(machine.configComponent.getContents(type, dataType));
        if (dataType == DataType.INPUT_OUTPUT) {
            open.addAll(machine.configComponent.getContents(type, DataType.INPUT));
            open.addAll(machine.configComponent.getContents(type, DataType.OUTPUT));
        }
        return all.stream().filter(open::contains).toList();
    }

    /** Takes the side configuration an item carried (its SIDE_CONFIG component), if any. */
    public void applyImplicitComponents(BlockEntity.DataComponentInput input) {
        AttachedSideConfig sideConfig = input.get(MekanismDataComponents.SIDE_CONFIG.get());
        if (sideConfig != null) {
            sideConfig.configInfo().forEach((type, info) -> {
                Map<RelativeSide, DataType> sides = AttachedSideConfig.emptySides();
                sides.putAll(info.sideConfig());
                config.put(type, sides);
            });
        }
    }

    /** {configN: [data type ordinal per relative side]} for each transmission type N. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        config.forEach((type, sides) -> tag.putIntArray("config" + type.ordinal(),
                java.util.Arrays.stream(RelativeSide.values()).mapToInt(side -> sides.getOrDefault(side, DataType.NONE).ordinal()).toArray()));
        return tag;
    }

    public void load(CompoundTag tag) {
        for (TransmissionType type : TransmissionType.values()) {
            if (tag.contains("config" + type.ordinal())) {
                int[] values = tag.getIntArray("config" + type.ordinal());
                Map<RelativeSide, DataType> sides = AttachedSideConfig.emptySides();
                for (int i = 0; i < Math.min(values.length, RelativeSide.values().length); i++) {
                    if (values[i] != 0) {
                        sides.put(RelativeSide.values()[i], DataType.values()[values[i]]);
                    }
                }
                config.put(type, sides);
            }
        }
    }
}
