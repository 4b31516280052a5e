/*
 * Sets up the mod's client side by subscribing to NeoForge client events. At startup it registers
 * particle providers, menu screens, block entity renderers, the plasma gun's item extensions and
 * key mappings, and it wraps the baked models of three blocks in ConnectedTextureModel. Each
 * client tick turns presses of the PLASMA_MODULE key into toggle packets for the server, then
 * advances ReactorCamera and PlasmaAuraEffects. While ReactorCamera reports active, interactions,
 * first-person hand rendering and the GUI layers it names are cancelled. PLASMA_MODULE is the
 * state shared between registration and polling.
 */
package dev.garderix.mekanism_tokamak.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.garderix.mekanism_tokamak.MekanismTokamak;
import dev.garderix.mekanism_tokamak.client.item.PlasmaGunClientExtensions;
import dev.garderix.mekanism_tokamak.client.model.ConnectedTextureModel;
import dev.garderix.mekanism_tokamak.client.particle.PlasmaAuraEffects;
import dev.garderix.mekanism_tokamak.client.particle.PlasmaAuraParticle;
import dev.garderix.mekanism_tokamak.client.particle.PlasmaParticle;
import dev.garderix.mekanism_tokamak.client.particle.PlasmaSparkParticle;
import dev.garderix.mekanism_tokamak.client.render.LabDoorRenderer;
import dev.garderix.mekanism_tokamak.client.render.LabSuitSwapRenderer;
import dev.garderix.mekanism_tokamak.client.screen.CleanroomScreen;
import dev.garderix.mekanism_tokamak.client.screen.GuiAssembler;
import dev.garderix.mekanism_tokamak.client.screen.GuiChemicalProcessor;
import dev.garderix.mekanism_tokamak.client.screen.GuiPlasmaCrystallizer;
import dev.garderix.mekanism_tokamak.client.screen.TokamakControllerScreen;
import dev.garderix.mekanism_tokamak.machine.TokamakMachines;
import dev.garderix.mekanism_tokamak.network.TogglePlasmaPayload;
import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;
import dev.garderix.mekanism_tokamak.registry.TokamakMenus;
import dev.garderix.mekanism_tokamak.registry.TokamakParticles;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "mekanism_tokamak", value = Dist.CLIENT)
public final class TokamakClient
{
	/**
	 * Defaults to the V key; the IN_GAME context makes it conflict only with other in-game
	 * bindings. It must be registered in registerKeys before onClientTick can poll it.
	 */
	public static final KeyMapping PLASMA_MODULE = new KeyMapping(
		"key.mekanism_tokamak.plasma_module", KeyConflictContext.IN_GAME,
			InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_V),
			"key.categories.mekanism_tokamak");

	private TokamakClient() {}

	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event)
	{
		event.registerSpriteSet(TokamakParticles.PLASMA.get(), PlasmaParticle.Provider::new);
		event.registerSpriteSet(TokamakParticles.PLASMA_SPARK.get(), PlasmaSparkParticle.Provider::new);
		event.registerSpriteSet(TokamakParticles.PLASMA_AURA.get(), PlasmaAuraParticle.Provider::new);
	}

	@SubscribeEvent
	public static void registerScreens(RegisterMenuScreensEvent event)
	{
		event.register(TokamakMenus.TOKAMAK_CONTROLLER.get(), TokamakControllerScreen::new);
		event.register(TokamakMenus.CLEANROOM.get(), CleanroomScreen::new);
		event.register(TokamakMachines.PLASMA_CRYSTALLIZER_CONTAINER.get(),
				GuiPlasmaCrystallizer::new);
		// Three different machine menus reuse the same GuiChemicalProcessor screen constructor.
		event.register(TokamakMachines.CHEMICAL_LEACHER_CONTAINER.get(),
				GuiChemicalProcessor::new);
		event.register(TokamakMachines.REDUCTION_FURNACE_CONTAINER.get(),
				GuiChemicalProcessor::new);
		event.register(TokamakMachines.LITHOGRAPHY_STATION_CONTAINER.get(),
				GuiChemicalProcessor::new);
		event.register(TokamakMachines.ASSEMBLER_CONTAINER.get(),
				GuiAssembler::new);
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event)
	{
		event.registerBlockEntityRenderer(TokamakBlockEntities.LAB_DOOR.get(), LabDoorRenderer::new);
		event.registerBlockEntityRenderer(TokamakBlockEntities.LAB_SUIT_SWAP.get(), LabSuitSwapRenderer::new);
	}

	@SubscribeEvent
	public static void registerClientExtensions(RegisterClientExtensionsEvent event)
	{
		event.registerItem(new PlasmaGunClientExtensions(), TokamakItems.PLASMA_GUN.get());
	}

	@SubscribeEvent
	public static void modifyModels(ModelEvent.ModifyBakingResult event)
	{
		// A null overlay gives plain connected textures; only the restricted block adds a stripe
		// overlay on top of the shared lab block sheet.
		connectTextures(event, TokamakBlocks.LAB_BLOCK.get(), "block/cleanroom/lab_block", null);
		connectTextures(event, TokamakBlocks.LAB_GLASS.get(), "block/cleanroom/lab_glass", null);
		connectTextures(event, TokamakBlocks.LAB_RESTRICTED_BLOCK.get(),
				"block/cleanroom/lab_block", "block/cleanroom/lab_restricted_block");
	}

	private static TextureAtlasSprite sprite(ModelEvent.ModifyBakingResult event, String texture)
	{
		// Resolves the texture path into the block atlas via MekanismTokamak.rl, so the path is
		// given without the "textures/" prefix or a file extension.
		return event.getTextureGetter()
				.apply(new Material(InventoryMenu.BLOCK_ATLAS, MekanismTokamak.rl(texture)));
	}

	/**
	 * Replaces the baked model of every state of the block with a connected-texture wrapper around
	 * it. The overlay sprite is only looked up when an overlay path is given.
	 */
	private static void connectTextures(ModelEvent.ModifyBakingResult event, Block block,
			String texture, @Nullable String overlay)
	{
		TextureAtlasSprite sprite = sprite(event, texture);
		TextureAtlasSprite overlaySprite = overlay == null ? null : sprite(event, overlay);
		// Each block state has its own model location, so every possible state must be wrapped or
		// some variants would render without connections.
		for (BlockState state : block.getStateDefinition().getPossibleStates())
		{
			ModelResourceLocation location = BlockModelShaper.stateToModelLocation(state);
			BakedModel base = event.getModels().get(location);
			// States with no baked model under their location are skipped rather than given a
			// wrapper around null.
			if (base != null)
			{
				event.getModels().put(location,
						new ConnectedTextureModel(base, sprite, overlaySprite));
			}
		}
	}

	@SubscribeEvent
	public static void registerKeys(RegisterKeyMappingsEvent event)
	{
		event.register(PLASMA_MODULE);
		event.register(GuideHotkey.OPEN_GUIDE);
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event)
	{
		// Loops rather than checking once, so every click buffered since the last tick is drained;
		// two presses within one tick send two toggle packets.
		while (PLASMA_MODULE.consumeClick())
		{
			PacketDistributor.sendToServer(TogglePlasmaPayload.INSTANCE);
		}
		// Runs after the key handling on every tick, whether or not the key was pressed.
		ReactorCamera.tick();
		PlasmaAuraEffects.tick();
	}

	@SubscribeEvent
	public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event)
	{
		if (ReactorCamera.isActive())
		{
			// Turning off the swing and cancelling together stop both the arm animation and the
			// attack, use or pick action while the reactor camera is in use.
			event.setSwingHand(false);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onRenderHand(RenderHandEvent event)
	{
		if (ReactorCamera.isActive())
		{
			// Hides the first-person hand for as long as the reactor camera is active.
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event)
	{
		// A GUI layer is suppressed only when the camera is active and ReactorCamera.hides accepts
		// that layer's name; all other layers still draw.
		if (ReactorCamera.isActive() && ReactorCamera.hides(event.getName()))
		{
			event.setCanceled(true);
		}
	}
}
