/*
 * Tests the tokamak reactor end to end in the stub game: it builds multiblocks from each tier's
 * structure template, puts fake chemical tanks and energy feeds around the ports, ticks the server
 * level and checks the results. It covers forming, the state phases and aborts, port input and
 * output, saving, client sync, the controller screen, the camera and the JEI pages. Static state
 * is shared across tests: TANKS maps positions to chemical handlers through a capability
 * registered once in load(), and FED lists energy ports refilled every tick; reset() clears both
 * before each test. A built reactor forms only on a later tick, so tests tick once before relying
 * on links or the formed state.
 */
package dev.garderix.mekanism_tokamak.reactor;

import static dev.garderix.mekanism_tokamak.block.PortMode.*;
import static dev.garderix.mekanism_tokamak.reactor.ReactorState.*;
import static dev.garderix.mekanism_tokamak.reactor.TokamakTier.*;
import static dev.garderix.mekanism_tokamak.registry.TokamakBlocks.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.garderix.mekanism_tokamak.TestGame;
import dev.garderix.mekanism_tokamak.block.*;
import dev.garderix.mekanism_tokamak.client.ReactorCamera;
import dev.garderix.mekanism_tokamak.client.screen.TokamakControllerScreen;
import dev.garderix.mekanism_tokamak.compat.jei.*;
import dev.garderix.mekanism_tokamak.menu.TokamakControllerMenu;
import dev.garderix.mekanism_tokamak.registry.*;
import dev.garderix.mekanism_tokamak.util.*;

import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import mekanism.api.chemical.*;
import mekanism.client.gui.element.button.*;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.registries.MekanismChemicals;
import mekanism.generators.common.registries.GeneratorsChemicals;
import mezz.jei.api.runtime.JeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.*;

class TokamakReactorTest {
    /**
     * A plain block whose chemical capability is looked up in TANKS by position, so any position
     * holding it acts as an external tank.
     */
    static final Block TANK = new Block(BlockBehaviour.Properties.of());
    /**
     * Filled by tank() and read by the capability lambda in load(); a position with no entry gives
     * a null handler.
     */
    static final Map<BlockPos, IChemicalHandler> TANKS = new HashMap<>();
    /**
     * Energy ports that tick() fills with Integer.MAX_VALUE FE before every level tick, giving the
     * reactor unlimited power.
     */
    static final Set<BlockPos> FED = new HashSet<>();
    static final BlockPos AT = new BlockPos(0, 64, 0);

    /**
     * mid is the mean of the centres of all placed blocks; it is the expected controller centre
     * and the reference for finding a port's outward side.
     */
    record Reactor(ServerLevel level, BlockPos pos, TokamakControllerBlockEntity be, Map<PortMode, BlockPos> ports, Vec3 mid) {
        BlockPos out(PortMode mode) {
            BlockPos port = ports.get(mode);
            // Picks the port's neighbour farthest from mid, which is the outside face. For a port
            // on the +x wall of a ring centred at x=5, the +x neighbour is the farthest, so a tank
            // placed there sits outside the shell.
            return port.relative(Arrays.stream(Direction.values()).max(Comparator.comparingDouble(d -> port.relative(d).getCenter().distanceToSqr(mid))).get());
        }

        int data(int i) {
            PackedData d = be.createMenuData();
            // Each 32-bit value is packed as two 16-bit halves, low at 2i and high at 2i+1. The
            // mask keeps only 16 bits of the low half. Example: halves 0x86A0 and 0x0001 give
            // 0x186A0 = 100000.
            return d.get(2 * i) & 0xFFFF | d.get(2 * i + 1) << 16;
        }

        ReactorState state() {
            // Slot 5 carries the state as a ReactorState ordinal.
            return ReactorState.values()[data(5)];
        }

        ReactorError error() {
            // Slot 7 carries the error as a ReactorError ordinal.
            return ReactorError.values()[data(7)];
        }
    }

    @BeforeAll
    static void load() {
        TestGame.load();
        // Any TANK block answers the chemical capability with the TANKS entry for its position.
        // This must run after TestGame.load().
        new RegisterCapabilitiesEvent().registerBlock(Capabilities.CHEMICAL.block(), (l, p, s, be, side) -> TANKS.get(p), TANK);
    }

    @BeforeEach
    void reset() {
        // Each test creates fresh levels, but these static collections would otherwise carry tanks
        // and feeds over from the previous test.
        TANKS.clear();
        FED.clear();
    }

    /**
     * Places only casing, port and controller blocks from the tier's template, rotated around
     * origin; other template blocks are skipped. Ports are recorded by their MODE property, so if
     * two ports share a mode, the later one wins. Flag 3 on setBlock sends block updates and
     * notifies clients.
     */
    static Reactor build(ServerLevel level, TokamakTier tier, BlockPos origin, Rotation rotation, boolean fed) {
        var template = level.getStructureManager().get(tier.structure()).orElseThrow();
        Map<PortMode, BlockPos> ports = new EnumMap<>(PortMode.class);
        BlockPos controller = null;
        List<BlockPos> placed = new ArrayList<>();
        for (Block block : List.of(TUNGSTEN_CASING.get(), TUNGSTEN_PORT.get(), TOKAMAK_CONTROLLER.get())) {
            for (var info : template.filterBlocks(origin, new StructurePlaceSettings().setRotation(rotation), block)) {
                level.setBlock(info.pos(), info.state(), 3);
                placed.add(info.pos());
                if (block == TOKAMAK_CONTROLLER.get()) controller = info.pos();
                if (info.state().hasProperty(TungstenPortBlock.MODE)) ports.put(info.state().getValue(TungstenPortBlock.MODE), info.pos());
            }
        }
        // An unfed reactor gets no energy, which the ENERGY abort relies on.
        if (fed) FED.add(ports.get(ENERGY));
        return new Reactor(level, controller, (TokamakControllerBlockEntity) level.getBlockEntity(controller), ports,
                placed.stream().map(BlockPos::getCenter).reduce(Vec3.ZERO, Vec3::add).scale(1.0 / placed.size()));
    }

    static Reactor fuelled(ServerLevel level, BlockPos origin) {
        return fuelled(level, origin, T1);
    }

    /**
     * Builds a fed, unrotated reactor and puts a 100,000-capacity tank outside the fuel port
     * holding 50,000 deuterium and 50,000 tritium.
     */
    static Reactor fuelled(ServerLevel level, BlockPos origin, TokamakTier tier) {
        Reactor r = build(level, tier, origin, Rotation.NONE, true);
        tank(level, r.out(FUEL), 100_000, GeneratorsChemicals.DEUTERIUM.asStack(50_000), GeneratorsChemicals.TRITIUM.asStack(50_000));
        return r;
    }

    /**
     * Replaces the block at pos with TANK and creates one tank per given stack, or a single empty
     * tank when none are given. It registers them through a ChemicalHandlerView with an empty
     * runnable as its second argument. The tanks are returned so tests can read the amounts
     * directly.
     */
    static IChemicalTank[] tank(ServerLevel level, BlockPos pos, long capacity, ChemicalStack... contents) {
        level.setBlock(pos, TANK.defaultBlockState(), 3);
        IChemicalTank[] tanks = new IChemicalTank[Math.max(1, contents.length)];
        for (int i = 0; i < tanks.length; i++) {
            tanks[i] = BasicChemicalTank.createAllValid(capacity, null);
            if (i < contents.length) tanks[i].setStack(contents[i]);
        }
        TANKS.put(pos, new ChemicalHandlerView(() -> List.of(tanks), () -> { }));
        return tanks;
    }

    static void tick(ServerLevel level, int n) {
        for (int i = 0; i < n; i++) {
            for (BlockPos port : FED) {
                // The capability is null while the port is unlinked or not in energy mode; such
                // ports are skipped.
                var energy = energy(level, port);
                if (energy != null) energy.receiveEnergy(Integer.MAX_VALUE, false);
            }
            level.tick();
        }
    }

    static IEnergyStorage energy(ServerLevel level, BlockPos port) {
        return level.getCapability(net.neoforged.neoforge.capabilities.Capabilities.EnergyStorage.BLOCK, port, null);
    }

    static void until(ServerLevel level, BooleanSupplier done, int max) {
        // The condition is checked before every tick, so max=0 passes only if it already holds. A
        // condition that becomes true after 3 ticks with max 1000 returns after 3 ticks.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < max, "not reached in " + max + " ticks");
            tick(level, 1);
        }
    }

    static ServerPlayer player(Reactor r) {
        ServerPlayer player = new ServerPlayer(r.level());
        // The player stands 2.5 blocks above the ring centre, close enough to use the controller
        // and ports.
        player.setPos(r.mid().add(0, 2.5, 0));
        r.level().addFreshEntity(player);
        return player;
    }

    static String use(ServerPlayer player, BlockPos pos) {
        // Simulates an empty-hand right click on the block's top face at its centre. It returns
        // the text of the last message sent to the player, or null if there was none.
        player.level().getBlockState(pos).useWithoutItem(player.level(), player, new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
        return player.getLastClientMessage() == null ? null : player.getLastClientMessage().getString();
    }

    @Test
    void formsT1AndT2InSeveralRotationsAndLinksTheirPorts() {
        ServerLevel level = new ServerLevel();
        int x = 0;
        for (TokamakTier tier : TokamakTier.values()) {
            // Each tier is built in three rotations, 20 blocks apart along x, so the shells never
            // overlap; the first one sits at x=20.
            for (Rotation rotation : List.of(Rotation.NONE, Rotation.CLOCKWISE_90, Rotation.CLOCKWISE_180)) {
                BlockPos origin = new BlockPos(x += 20, 64, 0);
                Reactor r = build(level, tier, origin, rotation, false);
                // Placing the blocks alone does not form the reactor; one tick does.
                assertFalse(r.be().isFormed());
                tick(level, 1);
                assertTrue(r.be().isFormed(), tier + " " + rotation);
                assertEquals(tier, r.be().getTier());
                assertEquals(r.mid(), r.be().getCenter());
                for (BlockPos port : r.ports().values()) {
                    assertSame(r.be(), ((TungstenPortBlockEntity) level.getBlockEntity(port)).getController());
                }
            }
        }
    }

    @Test
    void wrongShellBlockKeepsItUnformedAndBreakingTheControllerUnlinksPorts() {
        ServerLevel level = new ServerLevel();
        Reactor r = build(level, T1, AT, Rotation.NONE, false);
        BlockPos casing = AT.offset(1, 0, 1);
        level.setBlock(casing, WOLFRAMITE_ORE.get().defaultBlockState(), 3);
        tick(level, 60);
        assertFalse(r.be().isFormed());
        level.setBlock(casing, TOKAMAK_CONTROLLER.get().defaultBlockState(), 3);
        tick(level, 20);
        assertFalse(r.be().isFormed() || ((TokamakControllerBlockEntity) level.getBlockEntity(casing)).isFormed());
        level.setBlock(casing, TUNGSTEN_CASING.get().defaultBlockState(), 3);
        tick(level, 20);
        assertTrue(r.be().isFormed());
        TungstenPortBlockEntity port = (TungstenPortBlockEntity) level.getBlockEntity(r.ports().get(ENERGY));
        assertNotNull(port.getEnergyHandler());
        // Removing the controller clears the port's energy handler at once, without a tick, and
        // the port no longer saves a "controller" key.
        level.removeBlock(r.pos(), false);
        assertNull(port.getEnergyHandler());
        assertFalse(port.saveWithoutMetadata(level.registryAccess()).contains("controller"));
    }

    @Test
    void runsFromItsMenuThroughEveryPhaseMakingPlasmaAndSteamThenStops() {
        ServerLevel level = new ServerLevel();
        Reactor r = fuelled(level, AT);
        // The reactor forms on this tick, before the output tanks are placed.
        tick(level, 1);
        IChemicalTank plasma = tank(level, r.out(PLASMA), 100_000)[0];
        IChemicalTank steam = tank(level, r.out(COOLING), 100_000)[0];
        ServerPlayer player = player(r);
        // Using the controller opens the server menu; getClientMenu() is the client-side mirror,
        // which reads its values through menu sync.
        use(player, r.pos());
        TokamakControllerMenu menu = (TokamakControllerMenu) player.containerMenu;
        TokamakControllerMenu client = (TokamakControllerMenu) player.getClientMenu();
        assertEquals(r.pos(), client.getPos());
        assertTrue(menu.clickMenuButton(player, TokamakControllerMenu.BUTTON_START));
        List<ReactorState> seen = new ArrayList<>(List.of(OFF));
        // seen records each new client state, so the final list shows the phase order with no
        // repeats.
        until(level, () -> {
            if (seen.getLast() != client.state()) seen.add(client.state());
            return client.state() == BURNING;
        }, 1000);
        assertEquals(List.of(OFF, MAGNETIZING, BREAKDOWN, HEATING, BURNING), seen);
        assertTrue(client.formed());
        assertEquals(T1, client.tier());
        // After 81 more ticks, plasma has been pushed out (2 in the tank, none left inside) and
        // steam has reached at least 80 × 200 = 16,000 at a rate of 200.
        tick(level, 81);
        assertEquals(2, plasma.getStored());
        assertEquals(0, r.be().getPlasma().getStored());
        assertTrue(steam.getStored() >= 80 * 200, "steam " + steam.getStored());
        assertEquals(200, client.steamRate());
        assertTrue(client.temperature() > 100);
        // Deuterium and tritium are consumed in equal amounts.
        assertEquals(r.be().getDeuterium().getStored(), r.be().getTritium().getStored());
        menu.clickMenuButton(player, TokamakControllerMenu.BUTTON_STOP);
        tick(level, 1);
        // Stop moves to RAMP_DOWN after one tick, and the reactor then reaches OFF with no error.
        assertEquals(RAMP_DOWN, client.state());
        until(level, () -> client.state() == OFF, 400);
        assertEquals(ReactorError.NONE, client.error());
    }

    @Test
    void startStopAndEachAbort() {
        ServerLevel level = new ServerLevel();
        // Removing the block at the template origin breaks this shell while its controller entity
        // stays referenced.
        Reactor unformed = build(level, T1, AT, Rotation.NONE, true);
        level.removeBlock(AT, false);
        // Six reactors sit 20 blocks apart: unformed, unfed, fed without a fuel tank, and three
        // fully fuelled ones.
        Reactor noEnergy = build(level, T1, AT.offset(20, 0, 0), Rotation.NONE, false);
        Reactor noFuel = build(level, T1, AT.offset(40, 0, 0), Rotation.NONE, true);
        Reactor hot = fuelled(level, AT.offset(60, 0, 0));
        Reactor broken = fuelled(level, AT.offset(80, 0, 0));
        Reactor stopped = fuelled(level, AT.offset(100, 0, 0));
        tick(level, 1);
        List<Reactor> all = List.of(unformed, noEnergy, noFuel, hot, broken, stopped);
        all.forEach(r -> r.be().start());
        tick(level, 1);
        // After start and one tick, the unformed and unfed reactors stay OFF, and only the unfed
        // one reports ENERGY. The reactor with no fuel tank still starts magnetizing and fails
        // later.
        assertEquals(List.of(OFF, OFF, MAGNETIZING, MAGNETIZING, MAGNETIZING, MAGNETIZING), all.stream().map(Reactor::state).toList());
        assertEquals(ReactorError.ENERGY, noEnergy.error());
        stopped.be().stop();
        // stop() takes effect immediately; no tick is needed before OFF is read.
        assertEquals(OFF, stopped.state());
        // Removing the block above the controller is expected to end that run with a STRUCTURE
        // error.
        level.removeBlock(broken.pos().above(), false);
        tick(level, 100);
        assertEquals(List.of(OFF, ReactorError.FUEL), List.of(noFuel.state(), noFuel.error()));
        assertEquals(List.of(OFF, ReactorError.STRUCTURE), List.of(broken.state(), broken.error()));
        until(level, () -> hot.state() == BURNING, 1000);
        // Slot 4 is sampled at BURNING and again at OVERHEAT; the checks require below 1100 first
        // and at least 1500 later. The hot reactor has no steam outlet, so its steam tank ends up
        // full.
        float burning = hot.data(4);
        until(level, () -> hot.error() == ReactorError.OVERHEAT, 300);
        assertEquals(RAMP_DOWN, hot.state());
        assertTrue(hot.data(4) >= 1500 && burning < 1100, burning + " " + hot.data(4));
        assertEquals(hot.be().getSteam().getCapacity(), hot.be().getSteam().getStored());
        // start() during RAMP_DOWN is ignored, and the OVERHEAT error remains after OFF.
        hot.be().start();
        assertEquals(RAMP_DOWN, hot.state());
        until(level, () -> hot.state() == OFF, 400);
        assertEquals(ReactorError.OVERHEAT, hot.error());
        // start() from OFF clears the previous error.
        hot.be().start();
        assertEquals(ReactorError.NONE, hot.error());
    }

    @Test
    void plasmaRingVaporizesItemsAndOrbsAndBurnsLivingEntities() {
        ServerLevel level = new ServerLevel();
        Reactor r = fuelled(level, AT);
        tick(level, 1);
        r.be().start();
        until(level, () -> r.state() == BREAKDOWN, 200);
        Vec3 c = r.be().getCenter();
        ItemEntity item = new ItemEntity(level, c.x + 1, c.y, c.z, new ItemStack(TUNGSTEN_CASING.get()));
        ItemEntity onRoof = new ItemEntity(level, c.x, c.y + 2, c.z, new ItemStack(TUNGSTEN_CASING.get()));
        ExperienceOrb orb = new ExperienceOrb(level, c.x - 1, c.y, c.z, 5);
        ArmorStand stand = EntityType.ARMOR_STAND.create(level);
        stand.setPos(c.x, c.y - 1.5, c.z + 2);
        for (Entity e : List.of(item, onRoof, orb, stand)) level.addFreshEntity(e);
        tick(level, 5);
        assertTrue(item.isRemoved() && orb.isRemoved());
        assertFalse(onRoof.isRemoved());
        assertTrue(stand.isDeadOrDying() && stand.getRemainingFireTicks() > 0);
    }

    @Test
    void savesLoadsAndSyncsItsRingToAClientCopy() {
        ServerLevel level = new ServerLevel();
        ClientLevel client = new ClientLevel();
        // Changes in the server level are copied to the client level, where the client block
        // entity twin is read later.
        level.mirrorTo(client);
        Reactor r = fuelled(level, AT, T2);
        tick(level, 1);
        r.be().start();
        until(level, () -> r.state() == BURNING, 1000);
        tick(level, 40);
        CompoundTag tag = r.be().saveWithoutMetadata(level.registryAccess());
        CompoundTag portTag = level.getBlockEntity(r.ports().get(PLASMA)).saveWithoutMetadata(level.registryAccess());

        ServerLevel loaded = new ServerLevel();
        // The copy is built unfed and without tanks, then loaded from the saved tags. Saving again
        // must reproduce both tags exactly, as must the first six menu values.
        Reactor copy = build(loaded, T2, AT, Rotation.NONE, false);
        copy.be().loadWithComponents(tag, loaded.registryAccess());
        loaded.getBlockEntity(copy.ports().get(PLASMA)).loadWithComponents(portTag, loaded.registryAccess());
        assertEquals(tag, copy.be().saveWithoutMetadata(loaded.registryAccess()));
        assertEquals(portTag, loaded.getBlockEntity(copy.ports().get(PLASMA)).saveWithoutMetadata(loaded.registryAccess()));
        for (int i = 0; i < 6; i++) assertEquals(r.data(i), copy.data(i), "value " + i);
        assertEquals(2, copy.be().getPlasma().getStored());
        // One tick after loading, the copy is still BURNING without any fuel tank.
        tick(loaded, 1);
        assertEquals(BURNING, copy.state());

        TokamakControllerBlockEntity twin = (TokamakControllerBlockEntity) client.getBlockEntity(r.pos());
        assertTrue(twin.isFormed());
        assertEquals(T2, twin.getTier());
        assertEquals(r.be().getCenter(), twin.getCenter());
        Minecraft mc = Minecraft.getInstance();
        mc.particleEngine.clearParticles();
        mc.getSoundManager().stop();
        // Twenty client ticks must spawn ring particles and start the tokamak sound.
        for (int i = 0; i < 20; i++) {
            client.tick();
            mc.getSoundManager().tick();
        }
        assertFalse(mc.particleEngine.particles().isEmpty());
        assertEquals(TokamakSounds.TOKAMAK.get().getLocation(), mc.getSoundManager().getPlaying().getFirst().getLocation());
        mc.particleEngine.clearParticles();
        // With particles cleared and no client ticks, six sound-manager ticks must leave nothing
        // playing.
        for (int i = 0; i < 6; i++) mc.getSoundManager().tick();
        assertTrue(mc.getSoundManager().getPlaying().isEmpty());
    }

    @Test
    void portShowsAndCyclesItsModeAndExposesOnlyWhatItAllowsWhileLinked() {
        ServerLevel level = new ServerLevel();
        Reactor r = build(level, T1, AT, Rotation.NONE, false);
        tick(level, 1);
        TokamakControllerBlockEntity be = r.be();
        // Distinct amounts 3, 5, 7 and 9 identify which internal tanks each port mode exposes.
        be.getDeuterium().setStack(GeneratorsChemicals.DEUTERIUM.asStack(3));
        be.getTritium().setStack(GeneratorsChemicals.TRITIUM.asStack(5));
        be.getPlasma().setStack(TokamakChemicals.PLASMA.asStack(7));
        be.getSteam().setStack(MekanismChemicals.STEAM.asStack(9));
        BlockPos port = r.ports().get(FUEL);
        ServerPlayer player = player(r);
        assertEquals("Port mode: Fuel", use(player, port));
        player.setShiftKeyDown(true);
        List<String> seen = new ArrayList<>();
        // Each round records the exposed chemical amounts or "-", then an energy receive/extract
        // of 100 or "-". It then sneak-uses the port, which advances the mode: Fuel, Plasma,
        // Energy, Cooling and back to Fuel. Only energy mode accepts energy, and it extracts 0.
        for (int i = 0; i < 4; i++) {
            IChemicalHandler chemical = level.getCapability(Capabilities.CHEMICAL.block(), port, Direction.WEST);
            var energy = energy(level, port);
            List<Long> amounts = new ArrayList<>();
            for (int t = 0; chemical != null && t < chemical.getChemicalTanks(); t++) amounts.add(chemical.getChemicalInTank(t).getAmount());
            seen.add((chemical == null ? "-" : amounts) + " " + (energy == null ? "-" : energy.receiveEnergy(100, false) + "/" + energy.extractEnergy(100, false)) + " " + use(player, port));
        }
        assertEquals(List.of("[3, 5] - Port mode set to Plasma", "[7] - Port mode set to Energy",
                "- 100/0 Port mode set to Cooling", "[9] - Port mode set to Fuel"), seen);
        // Only the single 100 FE accepted in energy mode reached the controller.
        assertEquals(100, be.getEnergy().getEnergyStored());
        player.setShiftKeyDown(false);
        var configurable = level.getCapability(Capabilities.CONFIGURABLE, port, Direction.WEST);
        // The configurable capability matches the block: a sneak click advances the mode to
        // Plasma, and a plain click reports it.
        configurable.onSneakRightClick(player);
        configurable.onRightClick(player);
        assertEquals("Port mode: Plasma", player.getLastClientMessage().getString());
        level.removeBlock(r.pos(), false);
        // After the controller is removed, the port still answers the chemical capability, but
        // with zero tanks.
        assertEquals(0, level.getCapability(Capabilities.CHEMICAL.block(), port, null).getChemicalTanks());
    }

    @Test
    void portsPullFuelAtTheirRateUpToTheNeedAndPushOnlyWhatTheTargetTakes() {
        ServerLevel level = new ServerLevel();
        Reactor r = build(level, T1, AT, Rotation.NONE, true);
        tick(level, 1);
        IChemicalTank[] fuel = tank(level, r.out(FUEL), 100_000, GeneratorsChemicals.DEUTERIUM.asStack(5_000), GeneratorsChemicals.TRITIUM.asStack(5_000));
        IChemicalTank plasma = tank(level, r.out(PLASMA), 300)[0];
        // The internal deuterium starts 400 below 64,000, and the internal plasma is more than the
        // 300-capacity target can take.
        r.be().getDeuterium().setStack(GeneratorsChemicals.DEUTERIUM.asStack(63_600));
        r.be().getPlasma().setStack(TokamakChemicals.PLASMA.asStack(500));
        tick(level, 1);
        // In one tick, deuterium is pulled only up to 64,000 (400 taken from the tank), while
        // tritium is pulled 1,000. The plasma push stops at the target's 300, leaving 200 inside.
        assertEquals(List.of(64_000L, 1_000L, 4_600L, 4_000L), List.of(r.be().getDeuterium().getStored(),
                r.be().getTritium().getStored(), fuel[0].getStored(), fuel[1].getStored()));
        assertEquals(List.of(300L, 200L), List.of(plasma.getStored(), r.be().getPlasma().getStored()));
        assertEquals(4_000_000, r.be().getEnergy().getEnergyStored());
    }

    @Test
    void screenShowsSyncedValuesDrivesTheReactorAndOpensTheCamera() {
        ServerLevel level = new ServerLevel();
        ClientLevel client = new ClientLevel();
        level.mirrorTo(client);
        Reactor r = build(level, T1, AT, Rotation.NONE, false);
        // The casing at (6, 0, 6) is removed, so the screen first reports an incomplete structure.
        BlockPos casing = AT.offset(6, 0, 6);
        level.removeBlock(casing, false);
        tick(level, 1);
        ServerPlayer player = player(r);
        Minecraft mc = Minecraft.getInstance();
        // The screen and camera read the global Minecraft level and player; the finally block
        // restores them so later tests start clean.
        mc.level = client;
        mc.player = player;
        try {
            use(player, r.pos());
            TokamakControllerScreen screen = (TokamakControllerScreen) mc.screen;
            // The last entry shows the start, stop and camera buttons' active flags: "000"
            // unformed, "101" formed and off, "011" running.
            assertEquals(List.of("Status: Off", "Burn Rate: 0 mB/t", "Energy Use: 0 FE/t", "Temperature: 0.0", "Structure incomplete", "000"), screen(mc, level));
            level.setBlock(casing, TUNGSTEN_CASING.get().defaultBlockState(), 3);
            tick(level, 20);
            assertEquals(List.of("Status: Off", "Tier 1", "Burn Rate: 0 mB/t", "Energy Use: 0 FE/t", "Temperature: 0.0", "101"), screen(mc, level));
            // Energy is fed only now, so the start below passes the energy check but later fails
            // for lack of fuel.
            FED.add(r.ports().get(ENERGY));
            click(screen, "Start");
            assertEquals(List.of("Status: Magnetizing", "Tier 1", "Burn Rate: 0 mB/t", "Energy Use: 100,000 FE/t", "Temperature: 0.0", "011"), screen(mc, level));
            click(screen, "Stop");
            assertEquals("Status: Off", screen(mc, level).getFirst());
            click(screen, "Start");
            tick(level, 100);
            assertEquals(List.of("Status: Off", "Tier 1", "Burn Rate: 0 mB/t", "Energy Use: 0 FE/t", "Temperature: 0.0", "Out of fuel", "101"), screen(mc, level));

            click(screen, "C");
            assertTrue(ReactorCamera.isActive() && mc.screen == null);
            // The camera is expected within 0.5 blocks of the centre of AT offset by (1, 2, 1).
            assertTrue(mc.getCameraEntity().position().distanceTo(AT.offset(1, 2, 1).getCenter()) < 0.5, mc.getCameraEntity().position().toString());
            // While the camera is active, the hotbar layer and the jump key are cancelled, but the
            // chat layer is not.
            assertTrue(NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(new GuiGraphics(), VanillaGuiLayers.HOTBAR)).isCanceled());
            assertFalse(NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(new GuiGraphics(), ResourceLocation.withDefaultNamespace("chat"))).isCanceled());
            assertTrue(NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, mc.options.keyJump, InteractionHand.MAIN_HAND)).isCanceled());
            // Holding forward for one client tick exits the camera and returns the view to the
            // player.
            mc.options.keyUp.setDown(true);
            mc.tick();
            assertFalse(ReactorCamera.isActive());
            assertSame(player, mc.getCameraEntity());
        } finally {
            mc.options.keyUp.setDown(false);
            ReactorCamera.exit();
            mc.setScreen(null);
            mc.player = null;
            mc.level = null;
            mc.setCameraEntity(null);
        }
    }

    /** One tick on both sides, then the screen's inner lines and its start, stop and camera buttons' activity. */
    static List<String> screen(Minecraft mc, ServerLevel level) {
        tick(level, 1);
        mc.tick();
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, 0, 0, 0);
        // Lines before the "Start" label are the info text; if "Start" is absent, indexOf returns
        // -1 and subList throws. Chemical readout lines are dropped so the expected lists do not
        // depend on tank contents.
        List<String> lines = new ArrayList<>(graphics.strings().subList(0, graphics.strings().indexOf("Start")));
        lines.removeIf(s -> s.startsWith("Plasma") || s.startsWith("Deuterium") || s.startsWith("Tritium"));
        // Digits follow the screen's child order for text and image buttons.
        lines.add(mc.screen.children().stream().filter(w -> w instanceof TranslationButton || w instanceof MekanismImageButton)
                .map(w -> w.active ? "1" : "0").collect(Collectors.joining()));
        return lines;
    }

    static void click(TokamakControllerScreen screen, String label) {
        // "C" selects the first image button, and other labels match a button's text. The click
        // lands 1 pixel inside its top-left corner and must be handled.
        AbstractWidget button = screen.children().stream().filter(w -> label.equals("C") ? w instanceof MekanismImageButton : label.equals(w.getMessage().getString())).findFirst().orElseThrow();
        assertTrue(screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0), label);
    }

    @Test
    void jeiShowsAFusionAndAStructurePagePerTier() {
        JeiRuntime jei = ModLoader.JEI.getFirst();
        List<String> pages = new ArrayList<>();
        for (var recipe : jei.getRecipes(FusionCategory.TYPE)) {
            pages.add(recipe.tier() + ": " + jei.layout(FusionCategory.TYPE, recipe).slots().stream().map(s -> s.role() + " " + s.ingredients()).toList());
        }
        for (var recipe : jei.getRecipes(StructureCategory.TYPE)) {
            pages.add(recipe.tier() + ": " + jei.layout(StructureCategory.TYPE, recipe).slots().stream()
                    .map(s -> (ItemStack) s.ingredients().getFirst()).map(s -> s.getCount() + " " + BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        }
        assertEquals(List.of("1: [INPUT [80 mB mekanismgenerators:deuterium], INPUT [80 mB mekanismgenerators:tritium], OUTPUT [1 mB mekanism_tokamak:plasma]]",
                "2: [INPUT [60 mB mekanismgenerators:deuterium], INPUT [60 mB mekanismgenerators:tritium], OUTPUT [1 mB mekanism_tokamak:plasma]]", "T1: [165 tungsten_casing, 1 tokamak_controller, 4 tungsten_port]",
                "T2: [253 tungsten_casing, 1 tokamak_controller, 4 tungsten_port]"), pages);
    }
}
