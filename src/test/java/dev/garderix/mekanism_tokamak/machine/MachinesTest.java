/*
 * Runs the mod's machines inside a built cleanroom on a fake server level. room() walls in the
 * space and powers its controller. place() sets a machine by using its item, then feeds energy,
 * items and chemicals through its faces. tick() advances the world while topping up the
 * controller. Results are read back through block capabilities, the machine's own getters and, for
 * screens and JEI pages, recording GuiGraphics and JeiRuntime objects. Tests that expect machines
 * to work call room() first with enough ticks for cleanliness to build.
 */
package dev.garderix.mekanism_tokamak.machine;

import static dev.garderix.mekanism_tokamak.registry.TokamakItems.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.garderix.mekanism_tokamak.TestGame;
import dev.garderix.mekanism_tokamak.block.LabControllerBlock;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakChemicals;

import java.util.List;
import java.util.Map;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.Upgrade;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.common.attachments.component.AttachedSideConfig;
import mekanism.common.registries.MekanismChemicals;
import mekanism.common.registries.MekanismDataComponents;
import mekanism.common.registries.MekanismItems;

import dev.garderix.mekanism_tokamak.client.screen.GuiAssembler;
import dev.garderix.mekanism_tokamak.client.screen.GuiChemicalProcessor;
import dev.garderix.mekanism_tokamak.client.screen.GuiPlasmaCrystallizer;
import dev.garderix.mekanism_tokamak.compat.jei.AssemblerCategory;
import dev.garderix.mekanism_tokamak.compat.jei.CrystallizingCategory;
import dev.garderix.mekanism_tokamak.compat.jei.ProcessingCategory;
import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.progress.GuiProgress;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.JeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Machines stand in a 3x3x3 cleanroom (1..3)^3 with a roof vent; their front is north: energy in at the south, items and chemicals in at the east, out at the west. */
class MachinesTest {
    /**
     * M is the centre of the inside floor row, VENT the middle of the roof and CTRL a spot in the
     * north wall at z = 0.
     */
    static final BlockPos M = new BlockPos(2, 1, 2), VENT = new BlockPos(2, 4, 2), CTRL = new BlockPos(2, 2, 0);
    final ServerLevel level = new ServerLevel();
    final ServerPlayer player = new ServerPlayer(level);
    /**
     * The controller's energy handler; it is null until room() runs, and tick() feeds it every
     * tick.
     */
    IEnergyStorage room;

    @BeforeAll
    static void load() {
        TestGame.load();
    }

    void room(int ticks) {
        // Puts a lab block at every position of the 5×5×5 box from 0 to 4 that has a coordinate of
        // 0 or 4, leaving the 3×3×3 interior from 1 to 3 empty.
        for (int x = 0; x <= 4; x++) for (int y = 0; y <= 4; y++) for (int z = 0; z <= 4; z++)
            if (x % 4 == 0 || y % 4 == 0 || z % 4 == 0) level.setBlock(new BlockPos(x, y, z), TokamakBlocks.LAB_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        // The vent and the controller then replace one roof block and one wall block. The
        // controller faces south into the room and takes energy through its outward north face.
        level.setBlock(VENT, TokamakBlocks.LAB_VENT.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(CTRL, TokamakBlocks.LAB_CONTROLLER.get().defaultBlockState().setValue(LabControllerBlock.FACING, SOUTH), Block.UPDATE_ALL);
        room = level.getCapability(Capabilities.EnergyStorage.BLOCK, CTRL, NORTH);
        // These ticks let cleanliness build before machines are placed. After 420, machines start
        // at once; after 100 they do not yet work.
        tick(ticks);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            // 20 FE per tick keeps the controller powered; the null check lets tick() run before
            // any room exists.
            if (room != null) room.receiveEnergy(20, false);
            level.tick();
        }
    }

    TileEntityTokamakMachine place(ItemLike block, BlockPos pos, int fe, ItemStack input, ChemicalStack chemical) {
        return place(new ItemStack(block), pos, fe, input, chemical);
    }

    TileEntityTokamakMachine place(ItemStack block, BlockPos pos, int fe, ItemStack input, ChemicalStack chemical) {
        player.setItemInHand(InteractionHand.MAIN_HAND, block);
        // Clicking the top face of the block below pos makes the held item place its block at pos
        // as a player would, so data on the item, such as side config, is applied.
        player.getMainHandItem().getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(pos.below().getCenter(), UP, pos.below(), false)));
        // Energy enters through the south face and each input through the east face, and every
        // insert must be accepted whole.
        level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, SOUTH).receiveEnergy(fe, false);
        if (!input.isEmpty()) assertTrue(items(pos, EAST).insertItem(0, input, false).isEmpty());
        if (!chemical.isEmpty()) assertTrue(chemicals(pos, EAST).insertChemical(chemical, Action.EXECUTE).isEmpty());
        return (TileEntityTokamakMachine) level.getBlockEntity(pos);
    }

    TileEntityTokamakMachine leacher(int fe, int ore) {
        // A chemical leacher at M with the given energy, the given amount of raw wolframite and
        // 1000 mB of sulfuric acid.
        return place(TokamakMachines.CHEMICAL_LEACHER.get(), M, fe, new ItemStack(RAW_WOLFRAMITE.get(), ore), MekanismChemicals.SULFURIC_ACID.get().getStack(1000));
    }

    IItemHandler items(BlockPos pos, Direction side) {
        return level.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
    }

    IChemicalHandler chemicals(BlockPos pos, Direction side) {
        // Fully qualified because NeoForge's Capabilities class is the one imported.
        return level.getCapability(mekanism.common.capabilities.Capabilities.CHEMICAL.block(), pos, side);
    }

    ItemStack out(BlockPos pos) {
        // Output is read through the west face, slot 0.
        return items(pos, WEST).getStackInSlot(0);
    }

    static void assertStack(Item item, int count, ItemStack stack) {
        // Item and count are compared as one string so a failure shows both.
        assertEquals(item + " x" + count, stack.getItem() + " x" + stack.getCount());
    }

    @Test
    void chemicalProcessorsTurnInputAndChemicalIntoOutput() {
        room(420);
        // A leacher, a reduction furnace and a lithography station side by side along x, each with
        // 100,000 FE, one input item and 1000 mB of its chemical.
        BlockPos[] at = {M.relative(WEST), M, M.relative(EAST)};
        List<TileEntityTokamakMachine> machines = List.of(
                place(TokamakMachines.CHEMICAL_LEACHER.get(), at[0], 100_000, new ItemStack(RAW_WOLFRAMITE.get()), MekanismChemicals.SULFURIC_ACID.get().getStack(1000)),
                place(TokamakMachines.REDUCTION_FURNACE.get(), at[1], 100_000, new ItemStack(RUSTED_TUNGSTEN_DUST.get()), MekanismChemicals.HYDROGEN.get().getStack(1000)),
                place(TokamakMachines.LITHOGRAPHY_STATION.get(), at[2], 100_000, new ItemStack(SILICON_WAFER.get()), MekanismChemicals.HYDROFLUORIC_ACID.get().getStack(1000)));
        // The leacher and the furnace finish their 200-tick cycles on exactly the 200th tick.
        tick(199);
        assertTrue(out(at[0]).isEmpty() && out(at[1]).isEmpty());
        tick(1);
        assertStack(RUSTED_TUNGSTEN_DUST.get(), 2, out(at[0]));
        assertStack(TUNGSTEN_DUST.get(), 1, out(at[1]));
        assertTrue(out(at[2]).isEmpty());
        // At 500 FE a tick the lithography station spent all 100,000 FE in 200 ticks with a third
        // of its cycle left; 50,000 more covers the last 100 ticks.
        machines.get(2).getEnergyStorage(SOUTH).receiveEnergy(50_000, false);
        tick(100);
        assertStack(CHIP_WAFER.get(), 1, out(at[2]));
        // 100, 300 and 500 FE a tick over 200, 200 and 300 ticks; 100, 150 and 50 mB a cycle
        assertEquals(List.of(80_000, 40_000, 0, 850L, 950L), List.of(machines.get(0).getEnergyStorage(SOUTH).getEnergyStored(),
                machines.get(1).getEnergyStorage(SOUTH).getEnergyStored(), machines.get(2).getEnergyStorage(SOUTH).getEnergyStored(),
                chemicals(at[1], null).getChemicalInTank(0).getAmount(), chemicals(at[2], null).getChemicalInTank(0).getAmount()));
        // A null side gives the internal view; the leacher's single ore is used up.
        assertTrue(items(at[0], null).getStackInSlot(0).isEmpty());
        // The leacher refuses hydrogen, returning all 10 mB.
        assertEquals(10, chemicals(at[0], EAST).insertChemical(MekanismChemicals.HYDROGEN.get().getStack(10), Action.EXECUTE).getAmount());
    }

    @Test
    void crystallizerMakesOneCrystalPerPortionOfPlasma() {
        room(420);
        // 2500 mB of plasma and 100,000 FE. At 1000 mB per crystal and 500 FE a tick for 100
        // ticks, two crystals take 200 ticks and all the energy.
        TileEntityTokamakMachine machine = place(TokamakMachines.PLASMA_CRYSTALLIZER.get(), M, 100_000, ItemStack.EMPTY, TokamakChemicals.PLASMA.get().getStack(2500));
        tick(200);
        assertStack(PLASMA_CRYSTAL.get(), 2, out(M));
        tick(100);
        // A further 100 ticks makes nothing: 500 mB is left, less than one portion, and progress
        // stays 0.
        assertEquals(List.of(2, 500L, 0.0), List.of(out(M).getCount(), chemicals(M, null).getChemicalInTank(0).getAmount(), machine.getScaledProgress()));
    }

    void grid(ItemStack... stacks) {
        // Each stack goes into the input slot matching its position, through the east face.
        for (int i = 0; i < stacks.length; i++) items(M, EAST).insertItem(i, stacks[i], false);
    }

    @Test
    void assemblerCountsItsGridAcrossSlotsAndStraysBlockIt() {
        room(420);
        TileEntityTokamakMachine machine = place(TokamakMachines.ASSEMBLER.get(), M, 200_000, ItemStack.EMPTY, ChemicalStack.EMPTY);
        // Seven ingots in total across slots 0 and 6, one short of the recipe's 8, plus two
        // wafers, two casings, two alloys, a circuit and a fusion reactor controller.
        grid(new ItemStack(TUNGSTEN_INGOT.get(), 5), new ItemStack(CHIP_WAFER.get(), 2), new ItemStack(TokamakBlocks.TUNGSTEN_CASING.get(), 2),
                new ItemStack(MekanismItems.ATOMIC_ALLOY.get(), 2), new ItemStack(MekanismItems.ULTIMATE_CONTROL_CIRCUIT.get()),
                new ItemStack(MekanismItems.FUSION_REACTOR_CONTROLLER_ITEM.get()), new ItemStack(TUNGSTEN_INGOT.get(), 2));
        tick(1);
        assertEquals(0, machine.getScaledProgress(), "7 of 8 ingots");
        // Two more ingots make nine, but the silicon in slot 7 is not part of the recipe and by
        // itself keeps progress at 0.
        items(M, EAST).insertItem(6, new ItemStack(TUNGSTEN_INGOT.get(), 2), false);
        items(M, EAST).insertItem(7, new ItemStack(SILICON.get()), false);
        tick(1);
        assertEquals(0, machine.getScaledProgress(), "a stray item");
        // Removing the stray lets the 400-tick cycle run at 400 FE a tick, using 160,000 of the
        // 200,000 FE.
        machine.getInventorySlots(null).get(7).extractItem(1, Action.EXECUTE, AutomationType.MANUAL);
        tick(400);
        assertStack(TokamakBlocks.TOKAMAK_CONTROLLER.get().asItem(), 1, out(M));
        // Eight ingots are taken, the five in slot 0 and three of the four in slot 6, leaving one;
        // every other grid slot empties.
        assertStack(TUNGSTEN_INGOT.get(), 1, items(M, EAST).getStackInSlot(6));
        for (int i = 0; i < 6; i++) assertTrue(items(M, EAST).getStackInSlot(i).isEmpty());
    }

    @Test
    void cleanroomGatesWorkAndProgressResetsWithoutWork() {
        room(100);
        // Placed after only 100 ticks of room, next to a second leacher that sits above the roof,
        // outside the room.
        TileEntityTokamakMachine inside = leacher(100_000, 4);
        TileEntityTokamakMachine outside = place(TokamakMachines.CHEMICAL_LEACHER.get(), new BlockPos(1, 5, 1), 100_000, new ItemStack(RAW_WOLFRAMITE.get()), MekanismChemicals.SULFURIC_ACID.get().getStack(1000));
        tick(200);
        // After 200 more ticks neither leacher has progressed: the outside one reports cleanliness
        // -1, and the inside one is still below 100.
        assertEquals(List.of(0.0, 0.0, -1f), List.of(inside.getScaledProgress(), outside.getScaledProgress(), outside.getCleanliness()));
        assertTrue(inside.getCleanliness() > 0 && inside.getCleanliness() < 100);
        // Once cleanliness reaches 100, the inside leacher starts working.
        tick(200);
        assertEquals(100f, inside.getCleanliness());
        assertTrue(inside.getScaledProgress() > 0);
        // Replacing the vent with a plain lab block breaks the room: within 20 ticks cleanliness
        // is -1 and progress is reset to 0.
        level.setBlock(VENT, TokamakBlocks.LAB_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        tick(20);
        assertEquals(List.of(0.0, -1f), List.of(inside.getScaledProgress(), inside.getCleanliness()));
    }

    @Test
    void energyIsDrawnOnlyWhileWorkingAndAShortageKeepsProgress() {
        room(420);
        // With no energy, 10 ticks bring no progress.
        TileEntityTokamakMachine machine = leacher(0, 1);
        tick(10);
        assertEquals(0, machine.getScaledProgress());
        // 5050 FE at 100 FE a tick pays for 50 ticks, a quarter of the 200-tick cycle. The
        // remaining 50 FE is less than one tick's cost, so the machine stalls at progress 0.25,
        // reports 0 used and keeps the 50.
        machine.getEnergyStorage(SOUTH).receiveEnergy(5_050, false);
        tick(60);
        assertEquals(List.of(0.25, 0L, 50), List.of(machine.getScaledProgress(), machine.getLastEnergyUsed(), machine.getEnergyStorage(SOUTH).getEnergyStored()));
        // With energy back the cycle resumes from 0.25, and the remaining 150 ticks finish it.
        machine.getEnergyStorage(SOUTH).receiveEnergy(100_000, false);
        tick(149);
        assertEquals(250L, machine.getLastEnergyUsed());
        assertTrue(out(M).isEmpty());
        tick(1);
        assertStack(RUSTED_TUNGSTEN_DUST.get(), 2, out(M));
        // With the ore spent the machine stops, and the next tick reports 0 used.
        tick(1);
        assertEquals(0L, machine.getLastEnergyUsed());
    }

    @Test
    void theWholeOutputMustFitTheOutputSlot() {
        room(420);
        TileEntityTokamakMachine machine = leacher(100_000, 2);
        // Slot 1 is the output. 63 dust has room for only one of the 2 a cycle makes, so no work
        // starts.
        machine.getInventorySlots(null).get(1).setStack(new ItemStack(RUSTED_TUNGSTEN_DUST.get(), 63));
        tick(5);
        assertEquals(0, machine.getScaledProgress());
        // A different item in the output slot blocks work as well.
        machine.getInventorySlots(null).get(1).setStack(new ItemStack(TUNGSTEN_DUST.get()));
        tick(5);
        assertEquals(0, machine.getScaledProgress());
        // 62 leaves room for exactly 2, so the cycle runs and fills the stack to 64.
        machine.getInventorySlots(null).get(1).setStack(new ItemStack(RUSTED_TUNGSTEN_DUST.get(), 62));
        tick(200);
        assertStack(RUSTED_TUNGSTEN_DUST.get(), 64, out(M));
    }

    @Test
    void speedUpgradesSaveLoadAndTheDefaultSideConfig() {
        room(420);
        TileEntityTokamakMachine machine = leacher(100_000, 3);
        // The north front exposes no chemical handler.
        assertNull(chemicals(M, NORTH));
        // Eight speed upgrades cut the cycle from 200 to 20 ticks: the first cycle is done by tick
        // 20, and 7 ticks later progress is 7/20 = 0.35.
        machine.setUpgrades(Upgrade.SPEED, 8);
        tick(20);
        assertStack(RUSTED_TUNGSTEN_DUST.get(), 2, out(M));
        tick(7);
        // The saved tag carries progress and upgrades. After reloading into a new block entity,
        // the second cycle finishes in the remaining 13 ticks, leaving 4 dust and 1000 − 2 × 100 =
        // 800 mB of acid.
        CompoundTag saved = machine.saveWithoutMetadata(level.registryAccess());
        level.removeBlock(M, false);
        level.setBlock(M, TokamakMachines.CHEMICAL_LEACHER.get().defaultBlockState(), Block.UPDATE_ALL);
        TileEntityTokamakMachine loaded = (TileEntityTokamakMachine) level.getBlockEntity(M);
        // A block set directly, never placed from an item nor loaded, has no east chemical
        // handler.
        assertNull(chemicals(M, EAST), "never configured");
        loaded.loadWithComponents(saved, level.registryAccess());
        assertEquals(0.35, loaded.getScaledProgress(), 1e-9);
        tick(13);
        assertStack(RUSTED_TUNGSTEN_DUST.get(), 4, out(M));
        assertEquals(800, chemicals(M, EAST).getChemicalInTank(0).getAmount());

        level.removeBlock(M, false);
        level.setBlock(M, TokamakMachines.CHEMICAL_LEACHER.get().defaultBlockState(), Block.UPDATE_ALL);
        // Loading an empty tag applies the default side config.
        level.getBlockEntity(M).loadWithComponents(new CompoundTag(), level.registryAccess());
        assertNotNull(chemicals(M, EAST), "an unconfigured save gets the default");
        level.removeBlock(M, false);
        ItemStack blank = new ItemStack(TokamakMachines.CHEMICAL_LEACHER.get());
        // An item whose side config component is an empty map also gets the default when placed.
        blank.set(MekanismDataComponents.SIDE_CONFIG.get(), new AttachedSideConfig(Map.of()));
        place(blank, M, 0, ItemStack.EMPTY, ChemicalStack.EMPTY);
        assertNotNull(chemicals(M, EAST), "an item without side data gets the default");
    }

    GuiGraphics open(BlockPos pos, Class<?> screen) {
        // Right-clicks the block with an empty hand; one tick lets the screen open on the client.
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos.getCenter(), UP, pos, false));
        tick(1);
        GuiMekanism<?> gui = assertInstanceOf(GuiMekanism.class, Minecraft.getInstance().screen);
        assertSame(screen, gui.getClass());
        GuiGraphics graphics = new GuiGraphics();
        gui.render(graphics, 0, 0, 0);
        // The JEI click area registered for this screen class must match the progress widget's
        // size and its position relative to the GUI origin.
        JeiRuntime.ClickArea area = ModLoader.JEI.getFirst().clickAreas.stream().filter(a -> a.screenClass() == screen).findFirst().orElseThrow();
        assertTrue(gui.children().stream().anyMatch(w -> w instanceof GuiProgress && List.of(w.getX() - gui.getGuiLeft(), w.getY() - gui.getGuiTop(),
                w.getWidth(), w.getHeight()).equals(List.of(area.x(), area.y(), area.width(), area.height()))), "JEI click area on the arrow");
        return graphics;
    }

    static String readout(GuiGraphics graphics) {
        // The last text drawn, with its colour in hex including the alpha byte.
        GuiGraphics.Text text = graphics.texts().getLast();
        return text.text() + " " + Integer.toHexString(text.color());
    }

    static String drawn(GuiGraphics graphics, String path) {
        // The sizes of every blit whose texture path contains the fragment, in draw order.
        return graphics.blits().stream().filter(b -> b.texture().getPath().contains(path)).map(b -> b.width() + "x" + b.height()).toList().toString();
    }

    @Test
    void screensShowGaugePowerProgressAndCleanliness() {
        Minecraft mc = Minecraft.getInstance();
        // The server level is mirrored into a client level so screens see the machines' state;
        // finally clears the screen, player and level for other tests.
        ClientLevel client = new ClientLevel();
        level.mirrorTo(client);
        mc.level = client;
        mc.player = new Player(client);
        // The player is positioned and added to the level so it can right-click the machines.
        player.moveTo(8, 1, 8, 0, 0);
        level.addFreshEntity(player);
        try {
            room(100);
            place(TokamakMachines.PLASMA_CRYSTALLIZER.get(), M.relative(WEST), 0, ItemStack.EMPTY, TokamakChemicals.PLASMA.get().getStack(8000));
            place(TokamakMachines.ASSEMBLER.get(), M.relative(EAST), 0, ItemStack.EMPTY, ChemicalStack.EMPTY);
            leacher(100_000, 4);
            // 8000 mB of plasma draws the crystallizer gauge at 66×25.
            assertEquals("[66x25]", drawn(open(M.relative(WEST), GuiPlasmaCrystallizer.class), "gauge"));
            open(M.relative(EAST), GuiAssembler.class);
            GuiGraphics graphics = open(M, GuiChemicalProcessor.class);
            // After 100 ticks of room plus one tick per screen opened, cleanliness reads 25.0%.
            assertEquals("Cleanliness: 25.0% ffcc8a00", readout(graphics));
            // The idle leacher draws an energy bar 52 tall for its 100,000 FE and no progress
            // image.
            assertEquals(List.of("[18x6]", "[6x52]", "[]"), List.of(drawn(graphics, "gauge"), drawn(graphics, "bar"), drawn(graphics, "progress")));
            // Once cleanliness reaches 100 the leacher works: spent energy shrinks the bar to 49,
            // and an 8×8 progress image is drawn.
            tick(349);
            graphics = open(M, GuiChemicalProcessor.class);
            assertEquals("Cleanliness: 100.0% ff2e8b57", readout(graphics));
            assertEquals(List.of("[18x6]", "[6x49]", "[8x8]"), List.of(drawn(graphics, "gauge"), drawn(graphics, "bar"), drawn(graphics, "progress")));
            // Removing the vent makes the screen report that it is not in a cleanroom.
            level.setBlock(VENT, TokamakBlocks.LAB_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
            tick(20);
            assertEquals("Not in a cleanroom ffcc3333", readout(open(M, GuiChemicalProcessor.class)));
        } finally {
            mc.setScreen(null);
            mc.player = null;
            mc.level = null;
        }
    }

    static String page(RecipeType<?> type, String title) {
        // Lays out and draws the first recipe of the type, checks the category title, and returns
        // the slots that are not render-only, each as role initial, x,y and ingredients, followed
        // by the drawn strings and the registered catalysts.
        JeiRuntime jei = ModLoader.JEI.getFirst();
        @SuppressWarnings("unchecked")
        JeiRuntime.Layout<Object> layout = jei.layout((RecipeType<Object>) type, jei.getRecipes(type).getFirst());
        GuiGraphics graphics = new GuiGraphics();
        layout.draw(graphics, 0, 0);
        assertEquals(title, layout.category().getTitle().getString());
        return layout.slots().stream().filter(s -> s.role() != RecipeIngredientRole.RENDER_ONLY)
                .map(s -> s.role().name().charAt(0) + "" + s.x() + "," + s.y() + s.ingredients()).toList() + " " + graphics.strings() + " " + jei.catalysts.get(type);
    }

    @Test
    void jeiPagesLayOutAndDrawWithTheirMachinesAsCatalysts() {
        // Each processing page has inputs at (6,6) and (26,6), the output at (96,6), and the
        // energy rate and time. 10.0 s matches the 200-tick cycles and 15.0 s the 300-tick
        // lithography cycle used above.
        assertEquals("[I6,6[1 mekanism_tokamak:raw_wolframite], I26,6[100 mB mekanism:sulfuric_acid], O96,6[2 mekanism_tokamak:rusted_tungsten_dust]] [100 FE/t, 10.0 s] [Block{mekanism_tokamak:chemical_leacher}]",
                page(ProcessingCategory.LEACHING, "Chemical Leacher"));
        assertEquals("[I6,6[1 mekanism_tokamak:rusted_tungsten_dust], I26,6[150 mB mekanism:hydrogen], O96,6[1 mekanism_tokamak:tungsten_dust]] [300 FE/t, 10.0 s] [Block{mekanism_tokamak:reduction_furnace}]",
                page(ProcessingCategory.REDUCTION, "Reduction Furnace"));
        assertEquals("[I6,6[1 mekanism_tokamak:silicon_wafer], I26,6[50 mB mekanism:hydrofluoric_acid], O96,6[1 mekanism_tokamak:chip_wafer]] [500 FE/t, 15.0 s] [Block{mekanism_tokamak:lithography_station}]",
                page(ProcessingCategory.LITHOGRAPHY, "Lithography Station"));
        assertEquals("[I6,6[1000 mB mekanism_tokamak:plasma], O96,6[1 mekanism_tokamak:plasma_crystal]] [500 FE/t, 5.0 s] [Block{mekanism_tokamak:plasma_crystallizer}]",
                page(CrystallizingCategory.TYPE, "Plasma Crystallizer"));
        // The assembler grid spaces its inputs 18 apart from (1,1), places the output at (120,28)
        // and asks for 8 ingots.
        assertEquals("[I1,1[8 mekanism_tokamak:tungsten_ingot], I19,1[2 mekanism_tokamak:chip_wafer], I37,1[2 mekanism_tokamak:tungsten_casing], I55,1[2 mekanism:alloy_atomic], "
                + "I1,19[1 mekanism:ultimate_control_circuit], I19,19[1 mekanismgenerators:fusion_reactor_controller], O120,28[1 mekanism_tokamak:tokamak_controller]] [400 FE/t, 20.0 s] [Block{mekanism_tokamak:assembler}]",
                page(AssemblerCategory.TYPE, "Assembler"));
    }
}
