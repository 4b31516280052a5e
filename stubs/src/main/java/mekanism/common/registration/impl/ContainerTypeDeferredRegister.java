// Stand-in for Mekanism: registers machine menu types (client side finds the tile from the position in the buffer).
package mekanism.common.registration.impl;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.MekanismContent;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ContainerTypeDeferredRegister extends DeferredRegister<MenuType<?>> {

    public ContainerTypeDeferredRegister(String namespace) {
        super(Registries.MENU, namespace);
    }

    public <TILE extends TileEntityMekanism> ContainerBuilder<TILE> custom(BlockRegistryObject<?, ?> block, Class<TILE> tileClass) {
        return new ContainerBuilder<>(block.getId().getPath(), tileClass);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <I extends MenuType<?>> DeferredHolder<MenuType<?>, I> createHolder(ResourceKey<? extends Registry<MenuType<?>>> registryKey,
                                                                                ResourceLocation id) {
        return (DeferredHolder<MenuType<?>, I>) (Object) new ContainerTypeRegistryObject<>(registryKey, id);
    }

    @Override
    public void register(IEventBus bus) {
        super.register(bus);
        // Unlike Mekanism, this also registers Mekanism's own content on the first bus any such
        // register is given.
        MekanismContent.registerOnce(bus);
    }

    public class ContainerBuilder<TILE extends TileEntityMekanism> {

        private final String name;
        private final Class<TILE> tileClass;

        private ContainerBuilder(String name, Class<TILE> tileClass) {
            this.name = name;
            this.tileClass = tileClass;
        }

        /** Moves the player inventory slots down/right by this much (no slots are kept, so nothing moves). */
        public ContainerBuilder<TILE> offset(int x, int y) {
            return this;
        }

        @SuppressWarnings("unchecked")
        public ContainerTypeRegistryObject<MekanismTileContainer<TILE>> build() {
            ContainerTypeRegistryObject<MekanismTileContainer<TILE>>[] holder = new ContainerTypeRegistryObject[1];
            holder[0] = (ContainerTypeRegistryObject<MekanismTileContainer<TILE>>) (Object) register(name,
                    () -> IMenuTypeExtension.create((containerId, inventory, buf) -> {
                        BlockPos pos = buf.readBlockPos();
                        TILE tile = tileClass.cast(inventory.player.level().getBlockEntity(pos));
                        return new MekanismTileContainer<>(holder[0], containerId, inventory, tile);
                    }));
            return holder[0];
        }
    }
}
