/*
 * Exercises the cooling tower multiblock, built from cooling fans and cooling blocks placed from
 * its structure template. Tests cover formation in three rotations, breaking and repair, per-face
 * port setup by sneak-using a fan, capabilities that accept only the resource of a face's port,
 * the per-tick use of steam, water and energy, which fan saves the tanks, save and load, the
 * client loop sound and the cooling block's UP property. The helpers chain as build, then fill to
 * set ports on one fan and insert through them, then ticks, then status, which uses a fan's top
 * face and returns the chat line the player got. Every fan reports the same totals whichever fan
 * was filled, so the tanks are shared across the tower.
 */
package dev.garderix.mekanism_tokamak.cooling;

import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.SOUTH;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.core.Direction.WEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.garderix.mekanism_tokamak.TestGame;
import dev.garderix.mekanism_tokamak.block.CoolingFanBlock;
import dev.garderix.mekanism_tokamak.block.FanPort;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakChemicals;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.IConfigurable;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.registries.MekanismChemicals;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities.EnergyStorage;
import net.neoforged.neoforge.capabilities.Capabilities.FluidHandler;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoolingTowerTest {
    /**
     * JUnit makes a new instance per test method by default, so each test gets its own empty level
     * and player.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);

    @BeforeAll
    static void load() {
        TestGame.load();
    }

    private List<BlockPos> build(ServerLevel level, BlockPos origin, Rotation rotation) {
        // Places every block with no ticks in between.
        return build(level, origin, rotation, 0);
    }

    /** Places the fans, then the cooling blocks, with the given ticks after each block, and ticks once. */
    private List<BlockPos> build(ServerLevel level, BlockPos origin, Rotation rotation, int ticksPerBlock) {
        // orElseThrow fails the test at once if the template is not registered.
        var template = level.getStructureManager().get(CoolingTowerStructure.STRUCTURE).orElseThrow();
        List<BlockPos> fans = new ArrayList<>();
        // Fans go in first, and the returned list keeps the template's filter order, which the
        // tests rely on when they pick fans by index.
        for (Block block : List.of(TokamakBlocks.COOLING_FAN.get(), TokamakBlocks.COOLING_BLOCK.get())) {
            for (var info : template.filterBlocks(origin, new StructurePlaceSettings().setRotation(rotation), block)) {
                level.setBlock(info.pos(), info.state(), Block.UPDATE_ALL);
                for (int i = 0; i < ticksPerBlock; i++) {
                    level.tick();
                }
                if (block instanceof CoolingFanBlock) {
                    fans.add(info.pos());
                }
            }
        }
        level.tick();
        return fans;
    }

    /**
     * Sets sneaking, uses the block with an empty hand on the given face at the block's corner,
     * and returns the text of the last chat message sent to the player.
     */
    private String use(BlockPos pos, Direction side, boolean sneak) {
        player.setShiftKeyDown(sneak);
        player.level().getBlockState(pos).useWithoutItem(player.level(), player, new BlockHitResult(new Vec3(pos.getX(), pos.getY(), pos.getZ()), side, pos, false));
        return player.getLastClientMessage().getString();
    }

    /**
     * Builds the status line a fan reports; st(60000, 6000, 60000) gives "Steam: 60,000 mB, Water:
     * 6,000 mB, Energy: 60,000 FE", with grouping taken from the default locale.
     */
    private static String st(int steam, int water, int energy) {
        return String.format("Steam: %,d mB, Water: %,d mB, Energy: %,d FE", steam, water, energy);
    }

    private String status(BlockPos fan) {
        return use(fan, UP, false);
    }

    private void setPort(BlockPos fan, Direction side, FanPort port) {
        // Each sneak-use moves the face to the next of four ports, so at most four uses reach any
        // port; the loop stops as soon as the face shows the wanted port, and portProperty picks
        // the state property for that side.
        for (int i = 0; i < 4 && level.getBlockState(fan).getValue(CoolingFanBlock.portProperty(level.getBlockState(fan), side)) != port; i++) {
            use(fan, side, true);
        }
    }

    /**
     * Returns the amount accepted: insertChemical hands back what it did not take, so offering 100
     * with 30 left over gives 70.
     */
    private long steam(BlockPos fan, Direction side, Chemical chemical, long amount) {
        IChemicalHandler handler = level.getCapability(Capabilities.CHEMICAL.block(), fan, side);
        return amount - handler.insertChemical(new ChemicalStack(chemical, amount), Action.EXECUTE).getAmount();
    }

    private int water(BlockPos fan, Direction side, Fluid fluid, int amount) {
        return level.getCapability(FluidHandler.BLOCK, fan, side).fill(new FluidStack(fluid, amount), IFluidHandler.FluidAction.EXECUTE);
    }

    private int energy(BlockPos fan, Direction side, int amount) {
        return level.getCapability(EnergyStorage.BLOCK, fan, side).receiveEnergy(amount, false);
    }

    /**
     * Reactor steam goes in from the north, water from the east and energy from the south, and
     * each insert must be taken in full.
     */
    private void fill(BlockPos fan, long steam, int water, int energy) {
        setPort(fan, NORTH, FanPort.REACTOR);
        setPort(fan, EAST, FanPort.WATER);
        setPort(fan, SOUTH, FanPort.ENERGY);
        assertEquals(steam, steam(fan, NORTH, MekanismChemicals.STEAM.get(), steam));
        assertEquals(water, water(fan, EAST, Fluids.WATER, water));
        assertEquals(energy, energy(fan, SOUTH, energy));
    }

    /**
     * Collapses the ACTIVE values of all fans, so List.of(true) means every fan is running and a
     * mixed tower yields two entries.
     */
    private List<Boolean> active(List<BlockPos> fans) {
        return fans.stream().map(p -> level.getBlockState(p).getValue(CoolingFanBlock.ACTIVE)).distinct().toList();
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    @Test
    void towerFormsInEachRotationAndFallsApartWhenIncomplete() {
        for (Rotation rotation : List.of(Rotation.NONE, Rotation.CLOCKWISE_90, Rotation.COUNTERCLOCKWISE_90)) {
            // Origins 20 blocks apart along x keep the three towers from overlapping; the half
            // turn is not covered.
            List<BlockPos> fans = build(level, new BlockPos(rotation.ordinal() * 20, 64, 0), rotation);
            assertEquals(12, fans.size());
            // Filling one fan and reading the same totals from all twelve shows the tanks belong
            // to the tower, not to the fan.
            fill(fans.get(7), 60000, 6000, 60000);
            fans.forEach(fan -> assertEquals(st(60000, 6000, 60000), status(fan), rotation + " " + fan));
            tick(1);
            assertEquals(List.of(true), active(fans));

            // Removing the block three above the first fan leaves the tower incomplete; after 40
            // ticks all fans stop and every face refuses input.
            level.removeBlock(fans.getFirst().above(3), false);
            tick(40);
            assertEquals(List.of(false), active(fans));
            assertEquals("Cooling tower incomplete", status(fans.get(7)));
            assertEquals(0, steam(fans.get(7), NORTH, MekanismChemicals.STEAM.get(), 100));
            assertEquals(0, water(fans.get(7), EAST, Fluids.WATER, 100));
            assertEquals(0, energy(fans.get(7), SOUTH, 100));
        }
    }

    @Test
    void fansPlacedOnDifferentTicksAllStopWhenTheTowerBreaksAndRunAgainWhenRepaired() {
        // One tick per placed block means the fans enter the level on different ticks.
        List<BlockPos> fans = build(level, BlockPos.ZERO, Rotation.NONE, 1);
        tick(40);
        fill(fans.get(7), 50000, 5000, 50000);
        tick(1);
        assertEquals(List.of(true), active(fans));
        BlockPos top = fans.getFirst().above(3);
        var block = level.getBlockState(top);
        level.removeBlock(top, false);
        tick(41);
        assertEquals(List.of(false), active(fans));
        level.setBlock(top, block, Block.UPDATE_ALL);
        tick(40);
        // After the repair a small refill is enough for the fans to run again.
        fill(fans.get(7), 1000, 100, 1000);
        tick(1);
        assertEquals(List.of(true), active(fans));
    }

    @Test
    void playerCyclesFacePortsAndFacesTakeOnlyTheirResource() {
        List<BlockPos> fans = build(level, BlockPos.ZERO, Rotation.NONE);
        BlockPos a = fans.get(0), b = fans.get(11);
        // Four sneak-uses on one face walk the whole cycle and bring it back to None.
        assertEquals(List.of("Port set to Reactor Steam", "Port set to Water", "Port set to Energy", "Port set to None"),
                List.of(use(a, NORTH, true), use(a, NORTH, true), use(a, NORTH, true), use(a, NORTH, true)));
        IConfigurable east = level.getCapability(Capabilities.CONFIGURABLE, a, EAST);
        // The configurable capability cycles the same way: two sneak clicks from None reach Water,
        // and a plain right click only reports the port.
        east.onSneakRightClick(player);
        east.onSneakRightClick(player);
        east.onRightClick(player);
        assertEquals("Port: Water", player.getLastClientMessage().getString());
        assertEquals(FanPort.WATER, level.getBlockState(a).getValue(CoolingFanBlock.EAST));
        // The top face has no configurable, so it cannot take a port.
        assertNull(level.getCapability(Capabilities.CONFIGURABLE, a, UP));

        setPort(a, NORTH, FanPort.REACTOR);
        setPort(b, SOUTH, FanPort.ENERGY);
        // A reactor port rejects chemicals other than steam and a water port rejects other fluids,
        // each accepting 0.
        assertEquals(0, steam(a, NORTH, TokamakChemicals.PLASMA.get(), 500));
        assertEquals(0, water(a, EAST, new Fluid(), 200));
        assertEquals(500, steam(a, NORTH, MekanismChemicals.STEAM.get(), 500));
        assertEquals(200, water(a, EAST, Fluids.WATER, 200));
        assertEquals(1000, energy(b, SOUTH, 1000));
        // Faces whose port is for another resource, or for none, give a null capability: fluid is
        // looked up on b's unset east face, chemical on b's unset north face, and energy on faces
        // of a that have no energy port.
        for (Direction side : List.of(NORTH, EAST, WEST, UP)) {
            assertNull(level.getCapability(FluidHandler.BLOCK, side == EAST ? b : a, side));
            assertNull(level.getCapability(EnergyStorage.BLOCK, a, side));
            assertNull(level.getCapability(Capabilities.CHEMICAL.block(), side == NORTH ? b : a, side));
        }
        // Totals read from b include what went in through a.
        assertEquals(st(500, 200, 1000), status(b));
    }

    @Test
    void masterCondensesAndSwitchesTheTowerOnAndOff() {
        List<BlockPos> fans = build(level, BlockPos.ZERO, Rotation.NONE);
        // 405 steam, 41 water and 1000 energy: after one tick steam and water are gone and energy
        // is 595, since 405 FE went on 405 mB of steam and 41 mB is a tenth of 405 rounded up.
        fill(fans.get(3), 405, 41, 1000);
        tick(1);
        assertEquals(st(0, 0, 595), status(fans.get(3)));
        assertEquals(List.of(true), active(fans));
        // With nothing left to process, the fans are inactive on the next tick.
        tick(1);
        assertEquals(List.of(false), active(fans));
    }

    @Test
    void condensingIsLimitedByRateSteamEnergyAndWater() {
        // Each case is steam, water, energy; steam and energy fall by the same amount and water by
        // a tenth of it: 1000 when only the per-tick rate limits, 250 when 250 FE runs out, and
        // 200 when 20 mB of water runs out.
        int[][] cases = {{5000, 500, 5000}, {5000, 500, 250}, {5000, 20, 5000}};
        List<String> expected = List.of(st(4000, 400, 4000), st(4750, 475, 0), st(4800, 0, 4800));
        for (int i = 0; i < cases.length; i++) {
            List<BlockPos> fans = build(level, new BlockPos(i * 20, 64, 0), Rotation.NONE);
            fill(fans.get(5), cases[i][0], cases[i][1], cases[i][2]);
            tick(1);
            assertEquals(expected.get(i), status(fans.get(5)));
        }
    }

    @Test
    void masterIsTheFanWithTheSmallestPackedPosition() {
        // Steam filled through fan 11 is saved only by the fan at (-2, 64, 0); every other fan's
        // saved steam compound is empty.
        List<BlockPos> fans = build(level, new BlockPos(-2, 64, -1), Rotation.NONE);
        fill(fans.get(11), 3000, 0, 0);
        assertEquals(List.of(new BlockPos(-2, 64, 0)), fans.stream().filter(p -> !level.getBlockEntity(p)
                .saveWithoutMetadata(level.registryAccess()).getCompound("steam").isEmpty()).toList());
    }

    @Test
    void saveAndLoadKeepTanksAndEnergy() {
        List<BlockPos> fans = build(level, BlockPos.ZERO, Rotation.NONE);
        fill(fans.get(11), 3000, 200, 5000);
        // Tags are saved and loaded in the same fan order, so each copy gets the data of the fan
        // at the same index.
        List<CompoundTag> saved = fans.stream().map(p -> level.getBlockEntity(p).saveWithoutMetadata(level.registryAccess())).toList();
        ServerLevel other = new ServerLevel();
        List<BlockPos> copies = build(other, BlockPos.ZERO, Rotation.NONE);
        for (int i = 0; i < copies.size(); i++) {
            other.getBlockEntity(copies.get(i)).loadWithComponents(saved.get(i), other.registryAccess());
        }
        // One tick on each level uses the same 1000 steam, 100 water and 1000 energy, so both
        // towers show 2000, 100 and 4000.
        other.tick();
        tick(1);
        String after = st(2000, 100, 4000);
        assertEquals(after, status(fans.getFirst()));
        // use reads the player's level, so moving the player makes status query the copy.
        player.setLevel(other);
        assertEquals(after, status(copies.getFirst()));
    }

    @Test
    void activeFanWithoutUpKeepsTheLoopSoundAliveOnTheClient() {
        ClientLevel client = new ClientLevel();
        level.mirrorTo(client);
        List<BlockPos> fans = build(level, new BlockPos(300, 64, 300), Rotation.NONE);
        // The stacked fan is set only on the client level, with UP and ACTIVE both true.
        BlockPos stacked = new BlockPos(300, 70, 300);
        client.setBlock(stacked, TokamakBlocks.COOLING_FAN.get().defaultBlockState()
                .setValue(CoolingFanBlock.UP, true).setValue(CoolingFanBlock.ACTIVE, true), Block.UPDATE_CLIENTS);
        fill(fans.getFirst(), 3000, 300, 5000);
        var sounds = Minecraft.getInstance().getSoundManager();
        List<Vec3> playing = new ArrayList<>();
        // Sounds are sampled after the second tick; after twelve ticks none remain near the tower.
        for (int i = 0; i < 12; i++) {
            level.tick();
            client.tick();
            sounds.tick();
            if (i == 1) {
                playing.addAll(near(sounds.getPlaying()));
            }
        }
        // There is exactly one loop sound per built fan, at the bottom centre of the block above
        // it, in fan order; the stacked client fan with UP set adds none.
        assertEquals(fans.stream().map(p -> p.above().getBottomCenter()).toList(), playing);
        assertEquals(List.of(), near(sounds.getPlaying()));
    }

    /**
     * Keeps sounds whose x lies strictly between 299 and 305, the column around this tower, and
     * returns their positions.
     */
    private static List<Vec3> near(List<SoundInstance> sounds) {
        return sounds.stream().filter(s -> s.getX() > 299 && s.getX() < 305).map(s -> new Vec3(s.getX(), s.getY(), s.getZ())).toList();
    }

    @Test
    void coolingBlockUpFollowsTheSameBlockBelow() {
        BlockItem item = (BlockItem) TokamakItems.COOLING_BLOCK.get();
        BlockPos low = new BlockPos(5, 64, 5), high = low.above();
        for (BlockPos pos : List.of(low, high)) {
            item.place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, new ItemStack(item),
                    new BlockHitResult(new Vec3(pos.getX(), pos.getY(), pos.getZ()), UP, pos, false)));
        }
        List<Boolean> up = new ArrayList<>(List.of(upAt(low), upAt(high)));
        level.removeBlock(low, false);
        up.add(upAt(high));
        level.setBlock(low, TokamakBlocks.COOLING_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        up.add(upAt(high));
        level.setBlock(low, TokamakBlocks.COOLING_FAN.get().defaultBlockState(), Block.UPDATE_ALL);
        up.add(upAt(high));
        // UP on the upper block is true only while a cooling block is directly below it: not for
        // the lower one, not over air and not over a fan.
        assertEquals(List.of(false, true, false, true, false), up);
    }

    private boolean upAt(BlockPos pos) {
        return level.getBlockState(pos).getValue(CoolingFanBlock.UP);
    }
}
