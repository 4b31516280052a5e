// Stand-in for Mekanism: a machine block type (tile type, GUI, energy use and storage).
package mekanism.common.content.blocktype;

import java.util.function.LongSupplier;
import java.util.function.Supplier;

import mekanism.api.text.ILangEntry;
import mekanism.common.block.attribute.AttributeSideConfig;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import org.jetbrains.annotations.Nullable;

public class Machine<TILE extends TileEntityMekanism> {

    private final Supplier<TileEntityTypeRegistryObject<TILE>> tileType;
    @Nullable
    private Supplier<? extends ContainerTypeRegistryObject<?>> gui;
    private LongSupplier usage = () -> 0;
    private LongSupplier storage = () -> 0;

    private Machine(Supplier<TileEntityTypeRegistryObject<TILE>> tileType) {
        this.tileType = tileType;
    }

    public TileEntityTypeRegistryObject<TILE> getTileType() {
        return tileType.get();
    }

    @Nullable
    public ContainerTypeRegistryObject<?> getContainerType() {
        return gui == null ? null : gui.get();
    }

    /** Energy per tick (J). */
    public long getUsage() {
        return usage.getAsLong();
    }

    /** Energy capacity (J). */
    public long getStorage() {
        return storage.getAsLong();
    }

    public static class MachineBuilder<TILE extends TileEntityMekanism> {

        private final Machine<TILE> machine;

        private MachineBuilder(Machine<TILE> machine) {
            this.machine = machine;
        }

        public static <TILE extends TileEntityMekanism> MachineBuilder<TILE> createMachine(
                Supplier<TileEntityTypeRegistryObject<TILE>> tileType, ILangEntry description) {
            // The description is dropped in this stub, unlike Mekanism, which keeps it as the
            // block type's description.
            return new MachineBuilder<>(new Machine<>(tileType));
        }

        public MachineBuilder<TILE> withGui(Supplier<? extends ContainerTypeRegistryObject<?>> gui) {
            machine.gui = gui;
            return this;
        }

        public MachineBuilder<TILE> withEnergyConfig(LongSupplier usage, LongSupplier storage) {
            machine.usage = usage;
            machine.storage = storage;
            return this;
        }

        /**
         * Ignores its arguments in this stub, so no side configuration reaches the Machine, unlike
         * Mekanism's builder, which adds each attribute to the block type.
         */
        public MachineBuilder<TILE> with(AttributeSideConfig... attributes) {
            return this;
        }

        public Machine<TILE> build() {
            return machine;
        }
    }
}
