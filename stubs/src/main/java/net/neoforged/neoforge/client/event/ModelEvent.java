// Stand-in for NeoForge: mod-bus model events; ModifyBakingResult holds the baked models by location.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    public static class ModifyBakingResult extends ModelEvent implements IModBusEvent {
        /** Stand-in: the models of the last baking, after the event's listeners changed them. */
        public static final Map<ModelResourceLocation, BakedModel> BAKED = new HashMap<>();
        private final Map<ModelResourceLocation, BakedModel> models;
        private final Function<Material, TextureAtlasSprite> textureGetter = Material::sprite;

        public ModifyBakingResult(Map<ModelResourceLocation, BakedModel> models) {
            this.models = models;
        }

        /** Stand-in: a plain model for every state of every registered block, kept in BAKED. */
        public ModifyBakingResult() {
            // NeoForge's event only wraps what the game baked, but this stub bakes on its own. It
            // clears BAKED, which is also this event's model map, then gives each block one
            // SimpleBakedModel with sprite block/<path> in the block's namespace, stored under the
            // model location of each of its states.
            this(BAKED);
            BAKED.clear();
            for (Block block : BuiltInRegistries.BLOCK) {
                ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
                TextureAtlasSprite sprite = TextureAtlasSprite.of(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"),
                        ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()));
                BakedModel model = new SimpleBakedModel(sprite);
                for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                    BAKED.put(BlockModelShaper.stateToModelLocation(state), model);
                }
            }
        }

        public Map<ModelResourceLocation, BakedModel> getModels() {
            return models;
        }

        public Function<Material, TextureAtlasSprite> getTextureGetter() {
            return textureGetter;
        }
    }
}
