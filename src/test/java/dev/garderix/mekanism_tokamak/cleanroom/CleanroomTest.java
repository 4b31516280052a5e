/*
 * Tests the cleanroom controller on a 3x3x3 room in a lab-block shell that is rebuilt before each
 * test. The tests drive a server level through players, item placement and block clicks. A scan is
 * taken as 20 ticks. Cleanliness is written into the controller's saved tag and read back after
 * one scan, so each contaminant, suit piece and door shows its ceiling. Further tests cover scan
 * errors, saving and reloading, the menu screen, lab ports forwarding to probe blocks, door motion
 * on the client, the suit swap, locale-proof names and suit shielding.
 */
package dev.garderix.mekanism_tokamak.cleanroom;

import static dev.garderix.mekanism_tokamak.cleanroom.CleanroomControllerBlockEntity.cleanlinessAt;
import static dev.garderix.mekanism_tokamak.cleanroom.CleanroomControllerBlockEntity.isInsideRoom;
import static dev.garderix.mekanism_tokamak.cleanroom.CleanroomError.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.garderix.mekanism_tokamak.TestGame;
import dev.garderix.mekanism_tokamak.block.LabBigDoorBlock;
import dev.garderix.mekanism_tokamak.block.LabControllerBlock;
import dev.garderix.mekanism_tokamak.block.LabDoorBlockEntity;
import dev.garderix.mekanism_tokamak.block.LabPortBlock;
import dev.garderix.mekanism_tokamak.block.LabSuitSwapBlockEntity;
import dev.garderix.mekanism_tokamak.menu.CleanroomMenu;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;
import dev.garderix.mekanism_tokamak.registry.TokamakSounds;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A 3x3x3 room (0..2, 1..3, 0..2) in a lab block shell, vent in the roof, controller in the west wall. */
class CleanroomTest {
    /**
     * CTRL is the centre of the west wall at x=-1, MID the centre of the room, and VENT the centre
     * of the roof at y=4.
     */
    static final BlockPos CTRL = new BlockPos(-1, 2, 1), MID = new BlockPos(1, 2, 1), VENT = new BlockPos(1, 4, 1);
    /**
     * JUnit makes a new instance for each test method, so every test starts from a fresh level.
     */
    final ServerLevel level = new ServerLevel();
    ServerPlayer player;
    CleanroomControllerBlockEntity controller;

    /**
     * HITS records the positions whose probe handler was called; insert() clears it before each
     * use.
     */
    static final Block PROBE = new Block(BlockBehaviour.Properties.of());
    static final Set<BlockPos> HITS = new HashSet<>();
    /**
     * The order matters: in the port test, index i here must be the only capability that port kind
     * i exposes.
     */
    static final List<BlockCapability<?, Direction>> CAPS = List.of(Capabilities.EnergyStorage.BLOCK, Capabilities.ItemHandler.BLOCK,
            Capabilities.FluidHandler.BLOCK, mekanism.common.capabilities.Capabilities.CHEMICAL.block(), mekanism.common.capabilities.Capabilities.HEAT);

    /** Every capability on the (unregistered) probe block answers with a handler that notes where it was reached. */
    @BeforeAll
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void load() {
        TestGame.load();
        // The probe providers are registered on an event built here, after TestGame.load has done
        // the mod's own registrations.
        RegisterCapabilitiesEvent event = new RegisterCapabilitiesEvent();
        for (BlockCapability cap : CAPS)
            event.registerBlock(cap, (l, pos, s, be, side) -> Proxy.newProxyInstance(CleanroomTest.class.getClassLoader(),
                    new Class<?>[] {IEnergyStorage.class, IItemHandler.class, IFluidHandler.class, IChemicalHandler.class}, (o, m, a) -> {
                        HITS.add(pos);
                        Class<?> r = m.getReturnType();
                        // Defaults keep every call from throwing: int and long return 7, boolean
                        // returns true, stack types return their EMPTY, and anything else returns
                        // null.
                        return r == int.class ? 7 : r == long.class ? 7L : r == boolean.class ? true : r == ItemStack.class ? ItemStack.EMPTY
                                : r == FluidStack.class ? FluidStack.EMPTY : r == ChemicalStack.class ? ChemicalStack.EMPTY : null;
                    }), PROBE);
    }

    /**
     * Gives one insert for each handler kind the object implements and returns the probe positions
     * reached. A null handler fails every instanceof check and yields an empty set.
     */
    static Set<BlockPos> insert(Object handler) {
        HITS.clear();
        if (handler instanceof IEnergyStorage e) e.receiveEnergy(5, false);
        if (handler instanceof IItemHandler i) i.insertItem(0, new ItemStack(TokamakItems.LAB_MASK.get()), false);
        if (handler instanceof IFluidHandler f) f.fill(FluidStack.EMPTY, IFluidHandler.FluidAction.EXECUTE);
        if (handler instanceof IChemicalHandler c) c.insertChemical(0, ChemicalStack.EMPTY, Action.EXECUTE);
        return Set.copyOf(HITS);
    }

    @BeforeEach
    void room() {
        // Fills the cube from x -1..3, y 0..4, z -1..3 with lab blocks and leaves the 3x3x3
        // interior as air.
        for (int x = -1; x <= 3; x++) for (int y = 0; y <= 4; y++) for (int z = -1; z <= 3; z++)
            if (x < 0 || x > 2 || y < 1 || y > 3 || z < 0 || z > 2) set(new BlockPos(x, y, z), TokamakBlocks.LAB_BLOCK.get());
        set(VENT, TokamakBlocks.LAB_VENT.get());
        // Clears the wall spot so the controller can be placed into it from the block below.
        level.removeBlock(CTRL, false);
        // Yaw 90 faces west. The placed controller then faces EAST, into the room, as the first
        // test asserts.
        player = join(1.5, 90);
        player.setSpectator(true);
        // Uses the top face of CTRL.below(), so the controller lands at CTRL.
        place(player, TokamakItems.LAB_CONTROLLER.get(), CTRL.below());
        controller = (CleanroomControllerBlockEntity) level.getBlockEntity(CTRL);
    }

    ServerPlayer join(double x, float yaw) {
        ServerPlayer p = new ServerPlayer(level);
        p.moveTo(x, 1, 1.5, yaw, 0);
        level.addFreshEntity(p);
        return p;
    }

    void set(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * The item is put in the main hand and used on the UP face of below, so the new block lands at
     * below.above().
     */
    static void place(Player p, Item item, BlockPos below) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(below.getCenter(), Direction.UP, below, false)));
    }

    /**
     * Like a real click, the held item is tried first. Only PASS_TO_DEFAULT_BLOCK_INTERACTION
     * falls through to the empty-hand use.
     */
    static void use(Player p, BlockPos pos) {
        BlockState state = p.level().getBlockState(pos);
        BlockHitResult hit = new BlockHitResult(pos.getCenter(), Direction.UP, pos, false);
        if (state.useItemOn(p.getMainHandItem(), p.level(), p, InteractionHand.MAIN_HAND, hit) == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION)
            state.useWithoutItem(p.level(), p, hit);
    }

    void power(int fe) {
        // Energy goes in through the west face, the side of the wall controller that faces
        // outside.
        level.getCapability(Capabilities.EnergyStorage.BLOCK, CTRL, Direction.WEST).receiveEnergy(fe, false);
    }

    void scans(int n) {
        // Each scan is 20 ticks, so scans(2) runs 40 ticks.
        for (int i = 0; i < n * 20; i++) level.tick();
    }

    CleanroomMenu menu() {
        // The click opens the controller's menu, which is then read from the player.
        use(player, CTRL);
        return (CleanroomMenu) player.getClientMenu();
    }

    /** One powered scan from the given cleanliness (set through the saved tag); the result shows the target when it lies 0..5 above. */
    float step(float from) {
        // Sets only cleanliness and the powered flag, so the next scan starts from the given value
        // with power available.
        CompoundTag tag = new CompoundTag();
        tag.putFloat("cleanliness", from);
        tag.putBoolean("powered", true);
        controller.loadWithComponents(tag, level.registryAccess());
        scans(1);
        // For example, step(90) returning 95 means one scan raised cleanliness by 5.
        return cleanlinessAt(level, MID);
    }

    boolean active() {
        return level.getBlockState(CTRL).getValue(LabControllerBlock.ACTIVE);
    }

    @Test
    void roomScansDrawsEnergyAndCleansOnlyWhilePowered() {
        assertEquals(Direction.EAST, level.getBlockState(CTRL).getValue(LabControllerBlock.FACING));
        power(1000);
        CleanroomMenu menu = menu();
        // 41 ticks at 20 FE/t use 820 FE, which leaves the 180 FE asserted next.
        for (int i = 0; i < 41; i++) level.tick();
        assertEquals(List.of(NONE, 10f, true, 180, 1), List.of(menu.error(), cleanlinessAt(level, MID), active(),
                controller.getEnergy().getEnergyStored(), menu.vents()));
        assertTrue(isInsideRoom(level, MID) && isInsideRoom(level, new BlockPos(2, 3, 0)));
        // The controller's own wall spot and the east wall block at (3,2,1) are not inside the
        // room.
        assertFalse(isInsideRoom(level, CTRL) || isInsideRoom(level, new BlockPos(3, 2, 1)));
        // A position outside any room reads -1.
        assertEquals(-1, cleanlinessAt(level, new BlockPos(5, 2, 1)));
        // 180 FE lasts only 9 of the next 20 ticks at 20 FE/t. The error becomes ENERGY, the menu
        // shows 9, and the level value at MID drops to 0.
        scans(1);
        assertEquals(List.of(ENERGY, 9f, false, 0f), List.of(menu.error(), menu.cleanliness(), active(), cleanlinessAt(level, MID)));
    }

    /** Saves the controller and loads the tag into a new one in its place, as a chunk load does; the menu shows its first scan. */
    CleanroomMenu reload() {
        // The new entity is loaded before setBlockEntity, so it enters the level already holding
        // the saved state.
        CompoundTag tag = controller.saveWithoutMetadata(level.registryAccess());
        controller = new CleanroomControllerBlockEntity(CTRL, level.getBlockState(CTRL));
        controller.loadWithComponents(tag, level.registryAccess());
        level.setBlockEntity(controller);
        CleanroomMenu menu = menu();
        // One tick lets the menu receive a scan from the new entity.
        level.tick();
        return menu;
    }

    @Test
    void reloadedRoomStaysPoweredUntilItsEnergyRunsOut() {
        // Two scans use 800 of the 1000 FE. After the reload tick, 180 remain, matching the next
        // assertion.
        power(1000);
        scans(2);
        CleanroomMenu menu = reload();
        assertEquals(List.of(NONE, 10f, 180), List.of(menu.error(), menu.cleanliness(), controller.getEnergy().getEnergyStored()));
        // Ten more ticks need 200 FE but only 180 remain, so the next reload shows ENERGY and 9.
        for (int i = 0; i < 10; i++) level.tick();
        menu = reload();
        assertEquals(List.of(ENERGY, 9f), List.of(menu.error(), menu.cleanliness()));
    }

    @Test
    void portAndDoorNamesHoldUnderATurkishLocale() {
        // Under tr-TR, case conversion of "I" and "i" differs from English. The default locale is
        // restored in finally so later tests run under the old one.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr-TR"));
        try {
            assertEquals(TokamakBlocks.LAB_LOGISTICAL_PORT.getId().getPath(), LabPortType.LOGISTICAL.blockName());
            CompoundTag props = new CompoundTag();
            props.putString("part", "right");
            CompoundTag saved = new CompoundTag();
            saved.putString("Name", TokamakBlocks.LAB_BIG_DOOR.getId().toString());
            saved.put("Properties", props);
            // A saved big-door state with part "right" must read back as Part.RIGHT under this
            // locale.
            assertEquals(LabBigDoorBlock.Part.RIGHT,
                    NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), saved).getValue(LabBigDoorBlock.PART));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    void menuScreenShowsTheRoom() {
        // The client player is replaced for the render. The original player is restored, and the
        // screen closed, in finally.
        Minecraft mc = Minecraft.getInstance();
        Player before = mc.player;
        mc.player = new Player(new ClientLevel());
        try {
            power(10000);
            // The menu opened here is expected to set mc.screen, which is rendered below.
            menu();
            scans(3);
            GuiGraphics graphics = new GuiGraphics();
            mc.screen.render(graphics, 0, 0, 0);
            List<String> lines = graphics.strings();
            assertTrue(lines.containsAll(List.of("Cleanroom formed", "Size: 3 x 3 x 3", "Vents: 1 / 1", "Energy Use: 20 FE/t",
                    "Cleanliness: 10.0%")) && lines.stream().noneMatch(l -> l.startsWith("No ")), lines.toString());
            // Exactly one 16-wide blit of the clean bar texture is drawn for the formed room.
            assertEquals(1, graphics.blits().stream().filter(b -> b.texture().getPath().endsWith("t_bar_clean.png") && b.width() == 16).count());
            set(VENT, TokamakBlocks.LAB_BLOCK.get());
            // The vent has just been replaced by a plain lab block. After one scan the screen
            // reports the room incomplete, with no energy use and no clean bar.
            scans(1);
            graphics = new GuiGraphics();
            mc.screen.render(graphics, 0, 0, 0);
            assertTrue(graphics.strings().containsAll(List.of("Cleanroom incomplete", "Vents: 0 / 1", "Energy Use: 0 FE/t",
                    "No vents in the shell", "Cleanliness: 0.0%")), graphics.strings().toString());
            assertTrue(graphics.blits().stream().noneMatch(b -> b.texture().getPath().endsWith("t_bar_clean.png")));
        } finally {
            mc.setScreen(null);
            mc.player = before;
        }
    }

    @Test
    void everyScanError() {
        CleanroomMenu menu = menu();
        power(10000);
        scans(2);
        set(MID, TokamakBlocks.LAB_BLOCK.get());
        // A lab block at the room centre makes the scan report TOO_SMALL.
        scans(1);
        assertEquals(TOO_SMALL, menu.error());
        // Clearing the centre and removing the east wall block at (3,2,1) leaves the air space
        // unenclosed, and the scan reports TOO_BIG.
        level.removeBlock(MID, false);
        level.removeBlock(new BlockPos(3, 2, 1), false);
        scans(1);
        assertEquals(TOO_BIG, menu.error());
        set(new BlockPos(3, 2, 1), TokamakBlocks.LAB_BLOCK.get());
        set(new BlockPos(3, 1, 0), TokamakBlocks.TUNGSTEN_BLOCK.get());
        // Tungsten at (3,1,0) is not an accepted wall block and gives WALLS. Lab glass in the same
        // place is accepted, since the next scan fails on vents instead.
        scans(1);
        assertEquals(WALLS, menu.error());
        set(new BlockPos(3, 1, 0), TokamakBlocks.LAB_GLASS.get());
        set(VENT, TokamakBlocks.LAB_BLOCK.get());
        // A room without a vent fails its scan and counts as no room: isInsideRoom is false and
        // cleanliness reads -1.
        scans(1);
        assertEquals(List.of(VENTS, false, -1f), List.of(menu.error(), isInsideRoom(level, MID), cleanlinessAt(level, MID)));
        set(VENT, TokamakBlocks.LAB_VENT.get());
        // Facing NORTH, the controller points at the wall block (-1,2,0) instead of into the room,
        // which gives NO_ROOM.
        level.setBlock(CTRL, level.getBlockState(CTRL).setValue(LabControllerBlock.FACING, Direction.NORTH), Block.UPDATE_ALL);
        scans(1);
        assertEquals(NO_ROOM, menu.error());
    }

    @Test
    void contaminantsAndCleanlinessSteps() {
        power(10000);
        scans(2);
        // After two scans the room is formed, and from 90 a clean room rises the full 5, to 95.
        assertEquals(95f, step(90));
        // An armor stand is placed inside the room at (2.5,1,2.5).
        ArmorStand stand = new ArmorStand(EntityType.ARMOR_STAND, level);
        stand.moveTo(2.5, 1, 2.5, 0, 0);
        level.addFreshEntity(stand);
        // With the stand inside, 93 stops at 95 instead of 98, and 99 only falls to 98.
        assertEquals(List.of(95f, 98f), List.of(step(93), step(99)));
        // An unsuited visitor inside lowers the ceiling to 90: 87 reaches 90.
        ServerPlayer visitor = join(0.5, 0);
        assertEquals(90f, step(87));
        Item[] suit = {TokamakItems.LAB_BOOTS.get(), TokamakItems.LAB_PANTS.get(), TokamakItems.LAB_GOWN.get(), TokamakItems.LAB_MASK.get()};
        // EquipmentSlot.getIndex is 0 for FEET up to 3 for HEAD, which matches the order of the
        // suit array.
        for (EquipmentSlot slot : List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST))
            visitor.setItemSlot(slot, new ItemStack(suit[slot.getIndex()]));
        // Boots, pants and gown without the mask do not raise the ceiling.
        assertEquals(90f, step(87));
        visitor.setItemSlot(EquipmentSlot.HEAD, new ItemStack(suit[3]));
        // With the mask added, 92 reaches 95.
        assertEquals(95f, step(92));
    }

    @Test
    void openDoorsCostThePenaltyAndAirlocksLess() {
        power(10000);
        scans(2);
        // The door goes into the west wall at (-1,1,2) and the block above it, placed from the
        // shell block at y=0.
        BlockPos door = new BlockPos(-1, 1, 2);
        level.removeBlock(door, false);
        level.removeBlock(door.above(), false);
        place(player, TokamakItems.LAB_DOOR.get(), door.below());
        // A closed door leaves the room clean: 97 reaches 100.
        assertEquals(100f, step(97));
        // The click opens the door. Open, it sets the ceiling to 85, so 82 reaches 85.
        use(player, door);
        assertEquals(85f, step(82));
        // These blocks enclose a single air cell at (-2,1..2,2) outside the open door, forming an
        // airlock. The ceiling then rises to 98.
        for (BlockPos p : List.of(new BlockPos(-3, 1, 2), new BlockPos(-3, 2, 2), new BlockPos(-2, 0, 2), new BlockPos(-2, 3, 2),
                new BlockPos(-2, 1, 1), new BlockPos(-2, 2, 1), new BlockPos(-2, 1, 3), new BlockPos(-2, 2, 3)))
            set(p, TokamakBlocks.LAB_BLOCK.get());
        assertEquals(98f, step(95));
        // Opening the airlock's back wall brings back the open-door ceiling of 85.
        level.removeBlock(new BlockPos(-3, 2, 2), false);
        assertEquals(85f, step(82));
        // Clears a 3-wide, 2-high opening in the north wall at z=-1 for the big door.
        for (int x = 0; x <= 2; x++) for (int y = 1; y <= 2; y++) level.removeBlock(new BlockPos(x, y, -1), false);
        // Yaw 180 faces north, toward the new opening.
        ServerPlayer builder = join(1.5, 180);
        builder.setSpectator(true);
        // The big door fills the opening while closed. The ceiling stays at the 85 set by the
        // still-open small door.
        place(builder, TokamakItems.LAB_BIG_DOOR.get(), new BlockPos(1, 0, -1));
        assertEquals(85f, step(82));
        set(new BlockPos(1, 1, -2), TokamakBlocks.LAB_BLOCK.get());
        // Clicking the big door's part at (2,2,-1) opens it. With both doors open, the ceiling
        // falls to 70.
        use(builder, new BlockPos(2, 2, -1));
        assertEquals(70f, step(67));
    }

    @Test
    void labPortsForwardOnlyTheirOwnCapabilityAlongTheirAxis() {
        // The port sits in the west wall at (-1,2,0). in is its room-side neighbour and out its
        // outside neighbour, with one more probe west of out.
        BlockPos port = new BlockPos(-1, 2, 0), in = port.relative(Direction.EAST), out = port.relative(Direction.WEST);
        set(in, PROBE);
        set(out, PROBE);
        set(out.relative(Direction.WEST), PROBE);
        List<DeferredBlock<LabPortBlock>> ports = List.of(TokamakBlocks.LAB_ENERGY_PORT, TokamakBlocks.LAB_LOGISTICAL_PORT,
                TokamakBlocks.LAB_MECHANICAL_PORT, TokamakBlocks.LAB_PRESSURIZED_PORT, TokamakBlocks.LAB_THERMODYNAMIC_PORT);
        for (int i = 0; i < 5; i++) {
            // Each port kind is placed in turn facing WEST. Index i of ports pairs with index i of
            // CAPS.
            level.setBlock(port, ports.get(i).get().defaultBlockState().setValue(LabPortBlock.FACING, Direction.WEST), Block.UPDATE_ALL);
            scans(1);
            for (int j = 0; j < 5; j++)
                assertEquals(i == j, level.getCapability(CAPS.get(j), port, Direction.WEST) != null, i + " " + j);
            BlockCapability<?, Direction> cap = CAPS.get(i);
            // Faces off the port's west-east axis expose nothing.
            assertNull(level.getCapability(cap, port, Direction.NORTH));
            // Heat, at index 4, is the one capability whose handler is reached from both faces.
            boolean heat = i == 4;
            // In the starting direction, an insert on the west (outside) face reaches the probe
            // inside the room, and one on the east face reaches none. Heat also reaches out from
            // the east face.
            assertEquals(List.of(Set.of(in), heat ? Set.of(out) : Set.of()),
                    List.of(insert(level.getCapability(cap, port, Direction.WEST)), insert(level.getCapability(cap, port, Direction.EAST))));
            // The click reverses the direction, and the two results swap accordingly.
            use(player, port);
            assertEquals("Port now sends contents out of the room", player.getLastClientMessage().getString());
            assertEquals(List.of(heat ? Set.of(in) : Set.of(), Set.of(out)),
                    List.of(insert(level.getCapability(cap, port, Direction.WEST)), insert(level.getCapability(cap, port, Direction.EAST))));
            // With a port of the same kind at out, an insert from the room reaches no probe, not
            // even the one beyond that port.
            level.setBlock(out, ports.get(i).get().defaultBlockState().setValue(LabPortBlock.FACING, Direction.WEST), Block.UPDATE_ALL);
            assertEquals(Set.of(), insert(level.getCapability(cap, port, Direction.EAST)));
            set(out, PROBE);
        }
    }

    @Test
    void labDoorsOpenAndCloseTogetherWithLabSoundsAndEaseOnTheClient() {
        ClientLevel client = new ClientLevel();
        // Client-side door entities are then read from the client level.
        level.mirrorTo(client);
        // The small door at (0,5,0) and the big door at (2,5,2) stand on the roof. The big door's
        // six parts span x=2, y 5..6, z 1..3.
        BlockPos door = new BlockPos(0, 5, 0), big = new BlockPos(2, 5, 2);
        place(player, TokamakItems.LAB_DOOR.get(), door.below());
        place(player, TokamakItems.LAB_BIG_DOOR.get(), big.below());
        List<BlockPos> parts = new ArrayList<>();
        for (int y = 5; y <= 6; y++) for (int z = 1; z <= 3; z++) parts.add(new BlockPos(2, y, z));
        LabDoorBlockEntity small = (LabDoorBlockEntity) client.getBlockEntity(door), master = (LabDoorBlockEntity) client.getBlockEntity(big);
        for (boolean open : List.of(true, false)) {
            // A click on any part toggles the whole door, and the last sound played matches the
            // new state.
            use(player, door.above());
            assertEquals(open ? TokamakSounds.LAB_DOOR_OPEN_EVENT : TokamakSounds.LAB_DOOR_CLOSE_EVENT, level.sounds.getLast().sound());
            use(player, new BlockPos(2, 6, 3));
            assertEquals(open ? TokamakSounds.LAB_DOOR_OPEN_EVENT : TokamakSounds.LAB_DOOR_CLOSE_EVENT, level.sounds.getLast().sound());
            List<BlockPos> all = new ArrayList<>(parts);
            all.addAll(List.of(door, door.above()));
            for (BlockPos p : all) {
                BlockState state = level.getBlockState(p);
                // Open doors lose their collision shape but keep their outline shape.
                assertEquals(List.of(open, open), List.of(state.getValue(BlockStateProperties.OPEN), state.getCollisionShape(level, p).isEmpty()), p.toString());
                assertFalse(state.getShape(level, p, CollisionContext.empty()).isEmpty());
            }
            // After three client ticks, progress is 0.216 when opening and 0.784 when closing. The
            // two sum to 1, so closing runs the opening ease in reverse.
            for (int t = 0; t < 3; t++) client.tick();
            for (LabDoorBlockEntity d : List.of(small, master))
                assertEquals(open ? 0.216f : 0.784f, d.getProgress(1), 1e-4);
            // Ten ticks in all complete the motion, at 1 or 0.
            for (int t = 0; t < 7; t++) client.tick();
            assertEquals(open ? 1 : 0, small.getProgress(1));
        }
        // Breaking one part removes all six parts on both server and client.
        level.destroyBlock(new BlockPos(2, 6, 1), false, player);
        for (BlockPos p : parts) assertTrue(level.getBlockState(p).isAir() && client.getBlockState(p).isAir(), p.toString());
    }

    @Test
    void suitSwapKeepsTheOwnersSuitAndSwapsItInTheDoorway() {
        ClientLevel client = new ClientLevel();
        level.mirrorTo(client);
        // Both players join inside the room. The owner is then moved onto the roof to place the
        // swap from there.
        ServerPlayer owner = join(0.5, 0), other = join(0.5, 0);
        owner.moveTo(0.5, 5, 1.5, 0, 0);
        BlockPos pos = new BlockPos(1, 5, 1);
        // Placed from (1,4,1), the two-block suit swap fills pos and pos.above(), and the placing
        // player becomes its owner.
        place(owner, TokamakItems.LAB_SUIT_SWAP.get(), pos.below());
        assertTrue(level.getBlockState(pos.above()).is(TokamakBlocks.LAB_SUIT_SWAP.get()));
        LabSuitSwapBlockEntity swap = (LabSuitSwapBlockEntity) level.getBlockEntity(pos);
        assertTrue(swap.isOwner(owner) && !swap.isOwner(other));
        ItemStack cursed = new ItemStack(TokamakItems.LAB_MASK.get());
        cursed.set(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE, true);
        owner.setItemInHand(InteractionHand.MAIN_HAND, cursed);
        use(owner, pos.above());
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TokamakItems.LAB_MASK.get()));
        // The cursed mask stored by the click on the upper half comes back to the hand when the
        // plain mask is stored in its place. A click therefore exchanges the held piece with the
        // stored one.
        use(owner, pos);
        assertTrue(owner.getMainHandItem().has(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE));
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TokamakItems.LAB_BOOTS.get()));
        // Clicks by another player store nothing and take nothing: FEET stays empty and HEAD keeps
        // the mask.
        use(other, pos);
        other.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        use(other, pos);
        assertEquals(List.of(true, true), List.of(swap.getArmor(EquipmentSlot.FEET).isEmpty(), swap.getArmor(EquipmentSlot.HEAD).is(TokamakItems.LAB_MASK.get())));
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TokamakItems.LAB_GOWN.get()));
        // Two clicks by the owner, the first holding a gown, leave the gown and mask in inventory
        // slots 0 and 1 and the swap empty.
        use(owner, pos);
        use(owner, pos);
        assertEquals(List.of(TokamakItems.LAB_GOWN.get(), TokamakItems.LAB_MASK.get(), true),
                List.of(owner.getInventory().items.get(0).getItem(), owner.getInventory().items.get(1).getItem(), swap.isEmpty()));
        // Clears the inventory, puts a cursed mask on the owner's head, and stores a plain mask
        // and a gown through two clicks.
        Collections.fill(owner.getInventory().items, ItemStack.EMPTY);
        cursed = new ItemStack(TokamakItems.LAB_MASK.get());
        cursed.set(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE, true);
        owner.setItemSlot(EquipmentSlot.HEAD, cursed);
        for (Item piece : List.of(TokamakItems.LAB_MASK.get(), TokamakItems.LAB_GOWN.get())) {
            owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(piece));
            use(owner, pos);
        }
        // Standing in the swap at (1.5,5,1.5) puts the stored suit on. After a scan the gown is
        // worn and the swap's chest slot is empty, while the cursed mask stays on the head.
        owner.moveTo(1.5, 5, 1.5, 0, 0);
        scans(1);
        assertEquals(List.of(true, true, true), List.of(owner.getItemBySlot(EquipmentSlot.HEAD).has(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE),
                owner.getItemBySlot(EquipmentSlot.CHEST).is(TokamakItems.LAB_GOWN.get()), swap.getArmor(EquipmentSlot.CHEST).isEmpty()));
        // Stepping out and back in with instabuild on takes the cursed mask off as well, and the
        // gown goes back into the swap.
        owner.moveTo(0.5, 5, 1.5, 0, 0);
        level.tick();
        owner.getAbilities().instabuild = true;
        owner.moveTo(1.5, 5, 1.5, 0, 0);
        level.tick();
        assertEquals(List.of(false, true), List.of(owner.getItemBySlot(EquipmentSlot.HEAD).has(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE),
                swap.getArmor(EquipmentSlot.CHEST).is(TokamakItems.LAB_GOWN.get())));
        // The client copy and a copy loaded from the saved tag must both keep the owner and the
        // stored pieces.
        LabSuitSwapBlockEntity copy = (LabSuitSwapBlockEntity) client.getBlockEntity(pos);
        LabSuitSwapBlockEntity loaded = new LabSuitSwapBlockEntity(pos, level.getBlockState(pos));
        loaded.loadWithComponents(swap.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        for (LabSuitSwapBlockEntity be : List.of(copy, loaded))
            assertEquals(List.of(true, false, true, true), List.of(be.isOwner(owner), be.isOwner(other),
                    be.getArmor(EquipmentSlot.HEAD).is(TokamakItems.LAB_MASK.get()), be.getArmor(EquipmentSlot.CHEST).is(TokamakItems.LAB_GOWN.get())));
        // Breaking the upper half also removes the lower half, and two item entities end up near
        // it.
        level.destroyBlock(pos.above(), false, owner);
        assertTrue(level.getBlockState(pos).isAir());
        assertEquals(2, level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).size());
    }

    @Test
    void labSuitPiecesShieldRadiation() {
        List<Double> shielding = new ArrayList<>();
        for (Item piece : List.of(TokamakItems.LAB_MASK.get(), TokamakItems.LAB_GOWN.get(), TokamakItems.LAB_PANTS.get(), TokamakItems.LAB_BOOTS.get()))
            shielding.add(new ItemStack(piece).getCapability(mekanism.common.capabilities.Capabilities.RADIATION_SHIELDING).getRadiationShielding());
        // For mask, gown, pants and boots, the values 0.25 + 0.40 + 0.20 + 0.15 add up to 1.0 for
        // the full suit.
        assertEquals(List.of(0.25, 0.40, 0.20, 0.15), shielding);
    }
}
