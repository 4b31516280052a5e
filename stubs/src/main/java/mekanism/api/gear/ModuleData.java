// Stand-in for Mekanism: a registered module type (its behaviour factory, item and flags).
package mekanism.api.gear;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ModuleData<MODULE extends ICustomModule<MODULE>> {

    private final Supplier<MODULE> customModule;
    /**
     * Only the stored item and exclusive mask are kept here, and no method returns them, whereas
     * Mekanism's own ModuleData lets callers read the module's item and test its exclusive flags.
     */
    private final Supplier<? extends ItemLike> item;
    private final boolean rendersHUD;
    private final int exclusive;

    public ModuleData(ModuleDataBuilder<MODULE> builder) {
        this.customModule = builder.customModule;
        this.item = builder.item;
        this.rendersHUD = builder.rendersHUD;
        this.exclusive = builder.exclusive;
    }

    public MODULE createCustomInstance() {
        return customModule.get();
    }

    public boolean isRendersHUD() {
        return rendersHUD;
    }

    public static class ModuleDataBuilder<MODULE extends ICustomModule<MODULE>> {

        private final Supplier<MODULE> customModule;
        private final Supplier<? extends ItemLike> item;
        private boolean rendersHUD;
        private int exclusive;

        private ModuleDataBuilder(Supplier<MODULE> customModule, Supplier<? extends ItemLike> item) {
            this.customModule = customModule;
            this.item = item;
        }

        public static <MODULE extends ICustomModule<MODULE>> ModuleDataBuilder<MODULE> custom(Supplier<MODULE> customModule,
                                                                                           Supplier<? extends ItemLike> item) {
            return new ModuleDataBuilder<>(customModule, item);
        }

        public ModuleDataBuilder<MODULE> rendersHUD() {
            rendersHUD = true;
            return this;
        }

        public ModuleDataBuilder<MODULE> exclusive(int mask) {
            exclusive |= mask;
            return this;
        }
    }
}
