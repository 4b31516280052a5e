/*
 * Client-side tests for the mod's particles, fan sound loop, block-entity renderers,
 * connected-texture models, creative tab and server config, all run in a test game that is loaded
 * once. Before each test, mc.level points at a fresh ClientLevel and the particle engine is empty.
 * After each test, particles are cleared and sounds are timed out and stopped. Tests that need
 * gameplay mirror a ServerLevel into the client, so a block changed on the server is checked on
 * the client. Small helpers tick the game and return live particles, particle counts per tick, the
 * x extent of rendered vertices, or decoded texture tiles.
 */
package dev.garderix.mekanism_tokamak.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.garderix.mekanism_tokamak.TestGame;
import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.block.CoolingFanBlock;
import dev.garderix.mekanism_tokamak.block.LabControllerBlock;
import dev.garderix.mekanism_tokamak.block.LabSuitSwapBlockEntity;
import dev.garderix.mekanism_tokamak.cleanroom.CleanroomControllerBlockEntity;
import dev.garderix.mekanism_tokamak.client.model.ConnectedTextureModel;
import dev.garderix.mekanism_tokamak.client.particle.PlasmaGeometry;
import dev.garderix.mekanism_tokamak.client.particle.TokamakParticleRenderTypes;
import dev.garderix.mekanism_tokamak.item.PlasmaGunItem;
import dev.garderix.mekanism_tokamak.machine.TokamakMachines;
import dev.garderix.mekanism_tokamak.particle.PlasmaParticleOptions;
import dev.garderix.mekanism_tokamak.reactor.TokamakTier;
import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakCreativeTabs;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;
import dev.garderix.mekanism_tokamak.registry.TokamakParticles;
import dev.garderix.mekanism_tokamak.registry.TokamakSounds;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * Shared by all tests; each test instance gets its own ClientLevel, so blocks placed in one
     * test never reach another.
     */
    static final Minecraft mc = Minecraft.getInstance();
    final ClientLevel client = new ClientLevel();
    final BlockPos pos = new BlockPos(3, 7, -2);

    @BeforeAll
    static void load() {
        // Loads the game once for the class, before any test touches mc or the registry holders.
        TestGame.load();
    }

    @BeforeEach
    void enter() {
        // Points mc at this test's level so mc.tick and the particle engine act on it, and starts
        // the test with no particles from an earlier one.
        mc.level = client;
        mc.particleEngine.clearParticles();
    }

    @AfterEach
    void leave() {
        mc.level = null;
        mc.particleEngine.clearParticles();
        for (int t = 0; t < 6; t++) mc.getSoundManager().tick(); // unrefreshed loops time out, so LoopingSounds keeps none alive
        // Stops whatever is still playing so the next test's getPlaying list starts empty.
        mc.getSoundManager().stop();
    }

    /**
     * UPDATE_ALL applies the change with its full updates; the state is returned so a caller can
     * keep it.
     */
    static BlockState set(Level level, BlockPos at, BlockState state) {
        level.setBlock(at, state, Block.UPDATE_ALL);
        return state;
    }

    /**
     * Returns the engine's live list, not a copy, so particles that expire during the ticks are
     * already gone from it.
     */
    List<Particle> tickParticles(int ticks) {
        for (int i = 0; i < ticks; i++) mc.tick();
        return mc.particleEngine.particles();
    }

    @Test
    void plasmaSparkAndAuraParticlesMoveFadeAndExpire() {
        client.addParticle(new PlasmaParticleOptions(1.5f, 0.9f, 0.7f, 0.5f, 0, 0, 0.1f, 0.8f, 0.2f, 0xFF8000, 10), 1, 2, 3, 5, 5, 5);
        client.addParticle(TokamakParticles.PLASMA_SPARK.get(), 0, 0, 0, 0.1, 0, 0);
        client.addParticle(TokamakParticles.PLASMA_AURA.get(), 0, 0, 0, 0, 0.1, 0);
        // Copied so the particle references stay usable after the engine removes them.
        List<Particle> p = List.copyOf(mc.particleEngine.particles());
        assertEquals(3, p.size());
        p.forEach(particle -> assertSame(TokamakParticleRenderTypes.ADDITIVE, particle.getRenderType()));
        // Spawns at the given point plus the PlasmaGeometry offset from its first six options; the
        // 5,5,5 velocity is not applied at spawn, and alpha starts at 0.
        assertEquals(new Vec3(1, 2, 3).add(PlasmaGeometry.position(1.5f, 0.9f, 0.7f, 0.5f, 0, 0)), p.get(0).getPos());
        assertEquals(0, p.get(0).getAlpha());
        tickParticles(1);
        assertNotEquals(new Vec3(1, 2, 3).add(PlasmaGeometry.position(1.5f, 0.9f, 0.7f, 0.5f, 0, 0)), p.get(0).getPos());
        // The bound uses the options' 0.8 and 10: after one tick alpha is above zero but no higher
        // than 0.8·sin(π/10) ≈ 0.247.
        assertTrue(p.get(0).getAlpha() > 0 && p.get(0).getAlpha() <= 0.8f * Math.sin(Math.PI / 10) + 1e-6);
        // The spark has moved by its x velocity of 0.1; the aura's velocity is along y, so its x
        // stays 0.
        assertEquals(List.of(0.1, 0.0), List.of(p.get(1).getPos().x, p.get(2).getPos().x));
        // Spark alpha falls linearly with age, 1 − age/lifetime; with lifetime 10, one tick gives
        // 0.9.
        assertEquals(1 - 1f / p.get(1).getLifetime(), p.get(1).getAlpha(), 1e-6);
        tickParticles(1);
        // The second step is scaled by per-tick drag: spark 0.1 + 0.1·0.88 = 0.188, aura 0.1 +
        // 0.1·0.96 = 0.196.
        assertEquals(0.1 + 0.1 * 0.88f, p.get(1).getPos().x, 1e-6);
        assertEquals(0.1 + 0.1 * 0.96f, p.get(2).getPos().y, 1e-6);
        assertEquals(1 - 2f / p.get(2).getLifetime(), p.get(2).getAlpha(), 1e-6);
        // Lifetimes are random but bounded: 6–15 ticks for sparks and 10–19 for auras.
        assertTrue(p.get(1).getLifetime() >= 6 && p.get(1).getLifetime() <= 15 && p.get(2).getLifetime() >= 10 && p.get(2).getLifetime() <= 19);
        // Eleven ticks in, the plasma particle with lifetime 10 has been removed.
        assertTrue(tickParticles(9).stream().noneMatch(p.get(0)::equals));
        // Twenty ticks in, even the longest aura (19 ticks) has expired.
        assertEquals(List.of(), tickParticles(9));
    }

    /**
     * Clears before every client tick, so each count is only the particles spawned in that one
     * tick.
     */
    List<Integer> emitted(int ticks) {
        List<Integer> counts = new ArrayList<>();
        for (int t = 0; t < ticks; t++) {
            mc.particleEngine.clearParticles();
            client.tick();
            counts.add(mc.particleEngine.particles().size());
        }
        return counts;
    }

    @Test
    void devReactorStageSetsLightAndEasesThePlasmaEffects() {
        ServerLevel server = new ServerLevel();
        // Mirroring makes block changes on the server visible in the client level that spawns the
        // effects.
        server.mirrorTo(client);
        set(server, pos, TokamakBlocks.DEV_REACTOR_PARTICLE.get().defaultBlockState());
        ServerPlayer player = new ServerPlayer(server);
        BlockHitResult hit = new BlockHitResult(pos.getCenter(), Direction.UP, pos, false);
        // Each use without an item advances the stage; the first gives stage 1, which emits light
        // 5.
        server.getBlockState(pos).useWithoutItem(server, player, hit);
        assertEquals(5, client.getBlockState(pos).getLightEmission());
        List<Integer> counts = emitted(60);
        // A full burst is ceil(40 + 140·0.15) = 61 particles per emitting tick.
        int full = (int) Math.ceil(40 + 140 * 0.15f);
        // Over the first 30 ticks emission is still easing up and never reaches a full burst.
        assertTrue(counts.subList(0, 30).stream().allMatch(c -> c < full - 1));
        // Once settled, every tick either skips or emits exactly one full burst, and at least one
        // tick emits.
        assertTrue(counts.subList(40, 60).stream().allMatch(c -> c == 0 || c == full));
        assertTrue(counts.subList(40, 60).stream().anyMatch(c -> c == full));
        // Three more uses cycle through stages 2 and 3 and back to 0; light is always 5 per stage.
        for (int stage : List.of(2, 3, 0)) {
            server.getBlockState(pos).useWithoutItem(server, player, hit);
            assertEquals(5 * stage, client.getBlockState(pos).getLightEmission());
        }
        // After switching off, emission eases down: some particles appear in the first 7 ticks,
        // and none from tick 8 on.
        counts = emitted(30);
        assertTrue(counts.subList(8, 30).stream().allMatch(c -> c == 0));
        assertTrue(counts.subList(0, 7).stream().anyMatch(c -> c > 0));
    }

    @Test
    void fanLoopStartsEasesItsVolumeAndStopsAfterTheTimeout() {
        // An active fan whose UP property is false.
        BlockState on = TokamakBlocks.COOLING_FAN.get().defaultBlockState().setValue(CoolingFanBlock.ACTIVE, true).setValue(CoolingFanBlock.UP, false);
        set(client, pos, on);
        // One client tick with an active fan starts the loop.
        client.tick();
        SoundInstance loop = mc.getSoundManager().getPlayed().getLast();
        assertEquals(TokamakSounds.COOLING_FAN.get().getLocation(), loop.getLocation());
        // The loop sits at the block's x/z centre, one block above its base, and starts at volume
        // 0.05.
        assertEquals(List.of(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, 0.05f), List.of(loop.getX(), loop.getY(), loop.getZ(), loop.getVolume()));
        float v = 0.05f;
        for (int t = 0; t < 7; t++) {
            mc.tick();
            client.tick();
            // Each tick the volume closes 20% of the gap to 1: 0.05 → 0.24 → 0.392 → …, and this
            // goes on after the fan is turned off.
            assertEquals(v += (1 - v) * 0.2f, loop.getVolume(), 1e-6);
            set(client, pos, on.setValue(CoolingFanBlock.ACTIVE, t == 0));
        }
        // The loop outlives the fan's switch-off for a few ticks without refresh, then one more mc
        // tick stops it.
        assertTrue(mc.getSoundManager().isActive(loop));
        mc.tick();
        assertFalse(mc.getSoundManager().isActive(loop));
        set(client, pos, on);
        client.tick();
        // Reactivation plays a new instance rather than reviving the stopped one.
        assertNotSame(loop, mc.getSoundManager().getPlaying().getLast());
        mc.getSoundManager().stop(); // as on leaving a world: the next refresh plays the loop again
        client.tick();
        // Only one instance plays, so the refresh does not stack loops.
        assertEquals(1, mc.getSoundManager().getPlaying().size());
    }

    /**
     * Runs a render against a consumer that records only each vertex's x after its pose transform,
     * and returns [min, max]; it throws if nothing was drawn.
     */
    static List<Float> xs(java.util.function.Consumer<VertexConsumer> render) {
        List<Float> xs = new ArrayList<>();
        render.accept(new VertexConsumer() {
            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                xs.add(pose.pose().transformPosition(new Vector3f(x, y, z)).x);
                return this;
            }
            public VertexConsumer setColor(float r, float g, float b, float a) { return this; }
            public VertexConsumer setUv(float u, float v) { return this; }
            public VertexConsumer setOverlay(int overlay) { return this; }
            public VertexConsumer setLight(int light) { return this; }
            public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
        });
        return List.of(xs.stream().min(Float::compare).orElseThrow(), xs.stream().max(Float::compare).orElseThrow());
    }

    @Test
    void labDoorAndSuitSwapRenderersDrawTheirBlockEntities() {
        var doors = EntityRenderersEvent.RegisterRenderers.createRenderer(TokamakBlockEntities.LAB_DOOR.get());
        BlockPos small = pos.offset(5, 0, 0);
        set(client, pos, TokamakBlocks.LAB_BIG_DOOR.get().defaultBlockState().setValue(BlockStateProperties.OPEN, true));
        set(client, small, TokamakBlocks.LAB_DOOR.get().defaultBlockState().setValue(BlockStateProperties.OPEN, true));
        List<List<Float>> spans = new ArrayList<>();
        for (BlockPos at : List.of(pos, small))
            spans.add(xs(c -> doors.render((dev.garderix.mekanism_tokamak.block.LabDoorBlockEntity) client.getBlockEntity(at), 1, new PoseStack(), rt -> c, 0, 0)));
        // The open big door spans 5.875 blocks in x, from −2.4375 to 3.4375; the open small door
        // spans exactly one block, from −0.9375 to 0.0625.
        assertEquals(List.of(List.of(-2.4375f, 3.4375f), List.of(-0.9375f, 0.0625f)), spans);

        var swaps = EntityRenderersEvent.RegisterRenderers.createRenderer(TokamakBlockEntities.LAB_SUIT_SWAP.get());
        set(client, pos, TokamakBlocks.LAB_SUIT_SWAP.get().defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST));
        LabSuitSwapBlockEntity swap = (LabSuitSwapBlockEntity) client.getBlockEntity(pos);
        EntityRenderer.DRAWN.clear();
        // With no suit stored, the suit-swap renderer draws no entity.
        swaps.render(swap, 0, new PoseStack(), null, 0, 0);
        assertEquals(List.of(), EntityRenderer.DRAWN);
        swap.equip(new ItemStack(TokamakItems.LAB_GOWN.get()), new net.minecraft.world.entity.player.Player(client));
        swaps.render(swap, 0, new PoseStack(), null, 0, 0);
        EntityRenderer.Drawn drawn = EntityRenderer.DRAWN.getLast();
        ArmorStand mannequin = (ArmorStand) drawn.entity();
        // The stored gown is shown on an invisible armor stand that wears it in the chest slot, is
        // turned to the block's facing yaw and is scaled to 0.85.
        assertEquals(List.of(true, true, Direction.EAST.toYRot(), 0.85f), List.of(mannequin.isInvisible(),
                mannequin.getItemBySlot(EquipmentSlot.CHEST).is(TokamakItems.LAB_GOWN.get()), drawn.yaw(), drawn.pose().m00()));
    }

    /**
     * Decodes each quad to a tile number: 10 for a restricted_block sprite, plus column (u0+u1)/16
     * and 2·row (v0+v1)/16 in a 2×2 grid. For example, u 8..16 and v 0..8 give 1 + 0 = 1. With
     * data false the model gets ModelData.EMPTY, so it has no neighbour information.
     */
    List<Integer> tiles(BlockPos at, Direction face, boolean data) {
        BlockState state = client.getBlockState(at);
        ConnectedTextureModel model = (ConnectedTextureModel) ModelEvent.ModifyBakingResult.BAKED.get(BlockModelShaper.stateToModelLocation(state));
        return model.getQuads(state, face, RandomSource.create(), data ? model.getModelData(client, at, state, ModelData.EMPTY) : ModelData.EMPTY, null)
                .stream().map(q -> (q.getSprite().contents().name().getPath().endsWith("restricted_block") ? 10 : 0)
                        + (int) ((q.uvs()[0] + q.uvs()[2]) / 16) + 2 * (int) ((q.uvs()[1] + q.uvs()[3]) / 16)).toList();
    }

    @Test
    void bakedLabModelsPickEachQuadrantsTileFromTheNeighbours() {
        // The lab floor is baked as a plain model, not a connected-texture one.
        assertFalse(ModelEvent.ModifyBakingResult.BAKED.get(BlockModelShaper.stateToModelLocation(TokamakBlocks.LAB_FLOOR.get().defaultBlockState())) instanceof ConnectedTextureModel);
        List<List<Integer>> seen = new ArrayList<>();
        for (Block block : List.of(TokamakBlocks.LAB_BLOCK.get(), TokamakBlocks.LAB_GLASS.get(), TokamakBlocks.LAB_RESTRICTED_BLOCK.get())) {
            // Each block type goes 5 blocks further along x so the test groups never touch.
            BlockPos at = pos.offset(seen.size() * 5, 0, 0);
            set(client, at, block.defaultBlockState());
            seen.add(tiles(at, Direction.NORTH, true));
            for (BlockPos n : List.of(at.relative(Direction.EAST), at.above(), at.relative(Direction.EAST).above())) set(client, n, block.defaultBlockState());
            seen.add(tiles(at, Direction.NORTH, true));
        }
        // Alone, each quadrant uses tile 0. With same-block neighbours to the east, above and
        // above-east, the quadrants become 1,3,2,0. The restricted block adds overlay quads offset
        // by 10: one when alone, three when joined.
        assertEquals(List.of(List.of(0, 0, 0, 0), List.of(1, 3, 2, 0), List.of(0, 0, 0, 0), List.of(1, 3, 2, 0),
                List.of(0, 0, 0, 0, 10), List.of(1, 3, 2, 0, 10, 12, 13)), seen);
    }

    @Test
    void connectedTextureKeyUsesOnlySameBlockNeighboursInTheFacePlane() {
        // Same-block neighbours to the west and south lie in the UP face's plane; the ones above
        // do not, and the glass to the east is a different block.
        for (BlockPos n : List.of(pos, pos.relative(Direction.WEST), pos.relative(Direction.SOUTH), pos.above(), pos.above().relative(Direction.EAST))) set(client, n, TokamakBlocks.LAB_BLOCK.get().defaultBlockState());
        set(client, pos.relative(Direction.EAST), TokamakBlocks.LAB_GLASS.get().defaultBlockState());
        // The expected tiles come from the in-plane west and south neighbours only.
        assertEquals(List.of(2, 0, 1, 1, 2, 2, 3, 3), tiles(pos, Direction.UP, true));
        // Without model data every quadrant falls back to tile 0.
        assertEquals(List.of(0, 0, 0, 0), tiles(pos, Direction.UP, false));
        // A null face yields no quads.
        assertEquals(List.of(), tiles(pos, null, true));
    }

    @Test
    void creativeTabListsTheItemsInOrderWithAChargedGunAndTheSuitLast() {
        CreativeModeTab tab = TokamakCreativeTabs.MAIN.get();
        // The tab must be built before getDisplayItems returns anything.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> stacks = tab.getDisplayItems();
        List<Item> items = stacks.stream().map(ItemStack::getItem).toList();
        int n = items.size();
        assertEquals(List.of(TokamakItems.LAB_CONTROLLER.get(), TokamakItems.LAB_BLOCK.get(), TokamakItems.DEEPSLATE_WOLFRAMITE_ORE.get()),
                List.of(items.get(0), items.get(1), items.get(17)));
        assertEquals(List.of(TokamakItems.LAB_MASK.get(), TokamakItems.LAB_GOWN.get(), TokamakItems.LAB_PANTS.get(), TokamakItems.LAB_BOOTS.get()), items.subList(n - 4, n));
        // The entry just before the suit is a plasma gun charged to the configured capacity.
        assertEquals(TokamakConfig.GUN_CAPACITY.get(), PlasmaGunItem.getPlasma(stacks.get(n - 5)));
        assertEquals(n - 1, new LinkedHashSet<>(items).size());
        assertFalse(items.contains(TokamakItems.DEV_REACTOR_PARTICLE.get()));
        int leacher = items.indexOf(TokamakMachines.CHEMICAL_LEACHER.asItem());
        assertEquals(TokamakMachines.ASSEMBLER.asItem(), items.get(leacher + 4));
        // Block items all come before the chemical leacher and other items after it. The
        // exceptions are the dev reactor, which is absent from the tab, and the four suit pieces
        // at the end.
        assertTrue(TokamakItems.ITEMS.getEntries().stream().allMatch(h -> (h.get() instanceof BlockItem) == items.indexOf(h.get()) < leacher
                || h.get() == TokamakItems.DEV_REACTOR_PARTICLE.get() || items.indexOf(h.get()) >= n - 4));
        assertEquals(0, PlasmaGunItem.getPlasma(stacks.get(items.indexOf(TokamakItems.PLASMA_GUN.get()))));
    }

    @Test
    void serverConfigValuesChangeBehaviourAndAreClamped() throws Exception {
        ServerLevel server = new ServerLevel();
        // Builds a 5×5×5 shell of lab blocks around a hollow 3×3×3 interior, at x 0..2, y 1..3 and
        // z 0..2.
        for (int x = -1; x <= 3; x++) for (int y = 0; y <= 4; y++) for (int z = -1; z <= 3; z++)
            if (x < 0 || x > 2 || y < 1 || y > 3 || z < 0 || z > 2) set(server, new BlockPos(x, y, z), TokamakBlocks.LAB_BLOCK.get().defaultBlockState());
        set(server, new BlockPos(1, 4, 1), TokamakBlocks.LAB_VENT.get().defaultBlockState());
        set(server, new BlockPos(-1, 2, 1), TokamakBlocks.LAB_CONTROLLER.get().defaultBlockState().setValue(LabControllerBlock.FACING, Direction.EAST));
        CleanroomControllerBlockEntity room = (CleanroomControllerBlockEntity) server.getBlockEntity(new BlockPos(-1, 2, 1));
        Path dir = Files.createTempDirectory("config");
        Files.createDirectories(dir.resolve("serverconfig"));
        // Sets the tier-2 burn cost, a cleanroom maxSize too small for this room, and minSize and
        // gun capacity values below their allowed range.
        Files.writeString(dir.resolve("serverconfig/mekanism_tokamak-server.toml"),
                "[reactor.tier2]\nburnCost = 1234\n[cleanroom]\nmaxSize = 2\nminSize = -9\n[plasmaGun]\ncapacity = -5\n");
        List<Object> seen = new ArrayList<>();
        try {
            ModLoader.loadServerConfig(dir);
            server.tick();
            // The tier-2 override applies while tier 1 keeps its default, and the room does not
            // form under maxSize 2.
            seen.addAll(List.of(TokamakTier.T2.burnCost(), TokamakTier.T1.burnCost() == TokamakTier.T1.defaultBurnCost(), room.isFormed()));
            ItemStack gun = new ItemStack(TokamakItems.PLASMA_GUN.get());
            PlasmaGunItem.setPlasma(gun, 500);
            // Capacity −5 is clamped to 1, so 500 plasma is stored as 1, and the clamped minSize 1
            // is written back to the file.
            seen.addAll(List.of(PlasmaGunItem.getPlasma(gun), Files.readString(dir.resolve("serverconfig/mekanism_tokamak-server.toml")).contains("minSize = 1")));
        } finally {
            // Restores the game-dir config even if a call in the try block throws, so later tests
            // see the defaults.
            ModLoader.loadServerConfig(ModLoader.gameDir);
        }
        // With the defaults restored, further server ticks let the room form.
        for (int t = 0; t < 20; t++) server.tick();
        assertEquals(List.of(1234, true, false, 1, true), seen);
        assertTrue(room.isFormed());
        assertEquals(TokamakTier.T2.defaultBurnCost(), TokamakTier.T2.burnCost());
    }
}
