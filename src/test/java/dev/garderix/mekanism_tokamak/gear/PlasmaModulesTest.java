/*
 * Exercises three MekaSuit modules, phase shift and plasma shield on the body armor and plasma
 * propulsion on the boots, through their install rules, the toggle key, per-tick energy drain,
 * damage absorption, launch and landing, and HUD lines. Each test builds a server level with a
 * tungsten floor, a server player whose travel adds the walk vector, and a client twin with the
 * same entity id. The game client is pointed at the twin and the packet distributor's client
 * connection at the server player, so one key press on the client changes both sides. Energy
 * figures come from the shared TokamakConfig values, not fixed numbers.
 */
package dev.garderix.mekanism_tokamak.gear;

import static dev.garderix.mekanism_tokamak.TokamakConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.garderix.mekanism_tokamak.TestGame;
import dev.garderix.mekanism_tokamak.client.TokamakClient;
import dev.garderix.mekanism_tokamak.client.particle.PlasmaAuraParticle;
import dev.garderix.mekanism_tokamak.registry.TokamakAttachments;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;

import java.util.List;

import mekanism.common.content.gear.ModuleHelper;
import mekanism.common.registries.MekanismItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlasmaModulesTest {
    static final Minecraft MC = Minecraft.getInstance();
    /**
     * Persistent-data key that a launch adds and landing removes.
     */
    static final String STAMP = "mekanism_tokamak:propelled_at";
    ServerLevel level;
    ServerPlayer player;
    ClientLevel client;
    Player twin;
    /**
     * Added to the motion on each travel call; zero unless a test walks.
     */
    Vec3 walk = Vec3.ZERO;

    @BeforeAll
    static void load() {
        TestGame.load();
    }

    @BeforeEach
    void join() {
        level = new ServerLevel();
        // A 5 by 19 floor at y 0, from x -2 to 2 and z -2 to 16, long enough for walking and
        // launches along +z.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 16; z++) {
                solid(x, 0, z);
            }
        }
        player = new ServerPlayer(level) {
            @Override
            protected void travel() {
                // Walking input joins the motion inside travel, as the game applies it.
                setDeltaMovement(getDeltaMovement().add(walk));
                super.travel();
            }
        };
        // Stands on top of the floor block at the centre of column (0, 0).
        player.setPos(0.5, 1, 0.5);
        level.addNewPlayer(player);
        client = new ClientLevel();
        // The twin shares the server player's id; tests read the flag from both to check that the
        // two sides agree.
        twin = twin(player);
        MC.level = client;
        MC.player = twin;
        PacketDistributor.clientConnection = player;
    }

    @AfterEach
    void leave() {
        // Shared Minecraft statics and the particles left by the shield aura are cleared so
        // nothing carries into the next test.
        MC.level = null;
        MC.player = null;
        PacketDistributor.clientConnection = null;
        MC.particleEngine.clearParticles();
    }

    void solid(int x, int y, int z) {
        // Flag 3 is Block.UPDATE_ALL, notifying neighbours and clients.
        level.setBlock(new BlockPos(x, y, z), TokamakBlocks.TUNGSTEN_BLOCK.get().defaultBlockState(), 3);
    }

    Player twin(Player of) {
        Player p = new Player(client);
        p.setId(of.getId());
        client.addFreshEntity(p);
        return p;
    }

    /**
     * Each install must succeed or the test fails; energy is set after installing.
     */
    static ItemStack gear(Item piece, long energy, Item... modules) {
        ItemStack stack = new ItemStack(piece);
        for (Item module : modules) {
            assertTrue(ModuleHelper.install(stack, new ItemStack(module)));
        }
        ModuleHelper.setEnergy(stack, energy);
        return stack;
    }

    ItemStack chest(long energy, Item... modules) {
        ItemStack stack = gear(MekanismItems.MEKASUIT_BODYARMOR.get(), energy, modules);
        player.setItemSlot(EquipmentSlot.CHEST, stack);
        return stack;
    }

    ItemStack boots(long energy) {
        ItemStack stack = gear(MekanismItems.MEKASUIT_BOOTS.get(), energy, TokamakItems.MODULE_PLASMA_PROPULSION.get());
        player.setItemSlot(EquipmentSlot.FEET, stack);
        return stack;
    }

    static Item phase() {
        return TokamakItems.MODULE_PHASE_SHIFT_UNIT.get();
    }

    static Item shield() {
        return TokamakItems.MODULE_PLASMA_SHIELD.get();
    }

    /**
     * Down and up before the tick, so the client sees one press to act on during that tick.
     */
    static void pressKey() {
        TokamakClient.PLASMA_MODULE.setDown(true);
        TokamakClient.PLASMA_MODULE.setDown(false);
        MC.tick();
    }

    String message() {
        Component message = player.getLastClientMessage();
        // Null when the player has had no message yet.
        return message == null ? null : message.getString();
    }

    static boolean flag(Player p) {
        return p.getData(TokamakAttachments.PLASMA_ACTIVE);
    }

    static long energy(ItemStack stack) {
        return ModuleHelper.getEnergy(stack);
    }

    @Test
    void moduleItemsFitWhereTheImcAllows() {
        ItemStack body = new ItemStack(MekanismItems.MEKASUIT_BODYARMOR.get());
        ItemStack feet = new ItemStack(MekanismItems.MEKASUIT_BOOTS.get());
        Item propulsion = TokamakItems.MODULE_PLASMA_PROPULSION.get();
        // Phase shift and shield fit only the body armor and propulsion only the boots; each wrong
        // pairing is refused.
        assertEquals(List.of(true, true, true, false, false, false), List.of(ModuleHelper.install(body, new ItemStack(phase())),
                ModuleHelper.install(body, new ItemStack(shield())), ModuleHelper.install(feet, new ItemStack(propulsion)),
                ModuleHelper.install(body, new ItemStack(propulsion)), ModuleHelper.install(feet, new ItemStack(phase())),
                ModuleHelper.install(feet, new ItemStack(shield()))));
        player.setItemSlot(EquipmentSlot.CHEST, body);
        player.setItemSlot(EquipmentSlot.FEET, feet);
        assertTrue(PlasmaModules.hasPhaseShift(player) && PlasmaModules.hasPlasmaShield(player) && PlasmaModules.hasPlasmaPropulsion(player));
    }

    @Test
    void keyTogglesTheFieldOnServerAndClient() {
        chest(0, phase());
        pressKey();
        assertTrue(flag(player) && flag(twin));
        assertEquals("Phase shift on", message());
        pressKey();
        assertFalse(flag(player) || flag(twin));
        assertEquals("Phase shift off", message());
    }

    @Test
    void toggleBranches() {
        // With no module installed the key only reports that and leaves the flag off.
        pressKey();
        assertEquals("No plasma module installed", message());
        assertFalse(flag(player));
        // Sneaking with only the body module still toggles the shield.
        player.setShiftKeyDown(true);
        chest(0, shield());
        pressKey();
        assertEquals("Plasma shield on", message());
        boots(0);
        // Once boots are on and the player is on the ground, a sneaking press goes to propulsion,
        // so the field stays on.
        player.setOnGround(true);
        pressKey();
        assertTrue(flag(player), "sneaking with propulsion does not toggle");
    }

    @Test
    void loginResetsAndNewTrackerGetsTheState() {
        player.setData(TokamakAttachments.PLASMA_ACTIVE, true);
        ServerPlayer newcomer = new ServerPlayer(level);
        newcomer.setData(TokamakAttachments.PLASMA_ACTIVE, true);
        Player newTwin = twin(newcomer);
        newTwin.setData(TokamakAttachments.PLASMA_ACTIVE, true);
        MC.player = newTwin;
        PacketDistributor.clientConnection = newcomer;
        // Adding the newcomer clears its flag on both sides even though both were set, while the
        // existing player's twin keeps its true flag.
        level.addNewPlayer(newcomer);
        assertFalse(flag(newcomer) || flag(newTwin));
        assertTrue(flag(twin));
    }

    @Test
    void phaseShiftWalksThroughWallsButNotFloors() {
        // A two-high wall at z 2 across the path; the floor under it stays solid.
        solid(0, 1, 2);
        solid(0, 2, 2);
        chest(100_000, phase());
        pressKey();
        // The walk vector pushes toward +z each tick; in phase the player ends past the wall at z
        // > 4, still at y 1 on the floor.
        walk = new Vec3(0, 0, 0.3);
        for (int i = 0; i < 10; i++) level.tick();
        assertTrue(player.getZ() > 4 && player.getY() == 1 && player.onGround(), player.position().toString());
        pressKey();
        player.setPos(0.5, 1, 0.5);
        for (int i = 0; i < 10; i++) level.tick();
        // Out of phase the player stops against the wall face at z 2; with a player's half-width
        // of 0.3 that leaves z at 1.7.
        assertEquals(1.7, player.getZ(), 1e-6, "a wall stops a player out of phase");
    }

    @Test
    void fieldDrawsEnergyEachTickThenSwitchesOff() {
        // cost is the per-tick price of both fields running together.
        long phase = PHASE_SHIFT_ENERGY_PER_TICK.get(), cost = phase + SHIELD_ENERGY_PER_TICK.get();
        // Energy for two full ticks plus half a phase tick: after tick one cost + phase/2 remains,
        // tick two leaves phase/2, and tick three cannot pay, so the field turns off and the
        // leftover stays.
        ItemStack stack = chest(2 * cost + phase / 2, phase(), shield());
        pressKey();
        level.tick();
        assertEquals(cost + phase / 2, energy(stack));
        level.tick();
        level.tick();
        assertEquals(phase / 2, energy(stack));
        assertFalse(flag(player) || flag(twin));
        assertEquals("Not enough energy for phase shift", message());
    }

    @Test
    void shieldAbsorbsHitsAndShowsAnAura() {
        ItemStack stack = chest(1_000_000, shield());
        // The client twin wears a copy of the armor, so the client side also sees the shield
        // module.
        twin.setItemSlot(EquipmentSlot.CHEST, stack.copy());
        long auras = auras();
        pressKey();
        assertTrue(auras() > auras);
        // hurt returns false for absorbed damage; health stays at the full 20 and 4 damage costs 4
        // × SHIELD_ENERGY_PER_DAMAGE.
        assertFalse(player.hurt(level.damageSources().fall(), 4));
        assertEquals(20, player.getHealth());
        assertEquals(1_000_000 - 4L * SHIELD_ENERGY_PER_DAMAGE.get(), energy(stack));
        // By the time of this hit the level has sent 24 particles, and the last sound played is
        // the amethyst resonate.
        assertEquals(24, level.particlesSent);
        assertEquals(SoundEvents.AMETHYST_BLOCK_RESONATE, level.sounds.getLast().sound());
    }

    static long auras() {
        return MC.particleEngine.particles().stream().filter(PlasmaAuraParticle.class::isInstance).count();
    }

    @Test
    void shieldCostRoundsUpBypassGoesThroughShortfallSwitchesOff() {
        long perDamage = SHIELD_ENERGY_PER_DAMAGE.get();
        // Starting energy is ceil(1.0001 × perDamage) plus 4 × perDamage, so rounding the
        // fractional cost up leaves exactly 4 × perDamage.
        ItemStack stack = chest((long) Math.ceil(1.0001F * perDamage) + 4 * perDamage, shield());
        pressKey();
        assertFalse(player.hurt(level.damageSources().fall(), 1.0001F));
        assertEquals(4 * perDamage, energy(stack));
        // Falling out of the world bypasses the shield: the hit lands and no energy is spent.
        assertTrue(player.hurt(level.damageSources().fellOutOfWorld(), 2));
        assertEquals(4 * perDamage, energy(stack));
        ModuleHelper.setEnergy(stack, perDamage);
        // With perDamage left, a 1.5 hit needs 1.5 × perDamage, so it goes through in full: 20 − 2
        // − 1.5 = 16.5 health, energy untouched and the field switched off.
        assertTrue(player.hurt(level.damageSources().fall(), 1.5F));
        assertEquals(16.5F, player.getHealth());
        assertEquals(perDamage, energy(stack));
        assertFalse(flag(player) || flag(twin));
        assertEquals("Not enough energy for the plasma shield", message());
    }

    @Test
    void propulsionLaunchesAndTheLandingIsSafe() {
        long cost = PROPULSION_ENERGY_PER_JUMP.get();
        // The boots hold exactly one jump's energy.
        ItemStack stack = boots(cost);
        player.setShiftKeyDown(true);
        player.setOnGround(true);
        pressKey();
        // On the ground and sneaking, the launch sets motion to the configured vertical speed and
        // a forward speed along +z, which is the facing of a player with yaw 0.
        assertEquals(new Vec3(0, PROPULSION_VERTICAL_SPEED.get(), PROPULSION_FORWARD_SPEED.get()), player.getDeltaMovement());
        assertEquals(0, energy(stack));
        assertTrue(player.getCooldowns().isOnCooldown(stack.getItem()));
        assertTrue(player.getPersistentData().contains(STAMP));
        land();
        assertTrue(player.getZ() > 5);
        assertEquals(20, player.getHealth());
        assertFalse(player.getPersistentData().contains(STAMP));
        PROPULSION_NEGATES_FALL_DAMAGE.value().set(false);
        try {
            // A zero-tick cooldown clears the cooldown left by the first launch.
            player.getCooldowns().addCooldown(stack.getItem(), 0);
            ModuleHelper.setEnergy(stack, cost);
            // Pitch −90 looks straight up; with fall protection off, this landing costs health.
            player.setXRot(-90);
            pressKey();
            land();
            assertTrue(player.getHealth() < 20);
        } finally {
            // The config value is static and shared, so it is restored even when an assertion
            // fails.
            PROPULSION_NEGATES_FALL_DAMAGE.value().set(true);
        }
    }

    void land() {
        // Runs at most 200 ticks; the i > 2 guard ignores the first ticks, when the player may
        // still count as on the ground from the launch.
        for (int i = 0; i < 200 && !(i > 2 && player.onGround()); i++) {
            level.tick();
        }
        assertTrue(player.onGround());
    }

    @Test
    void propulsionRefusals() {
        long cost = PROPULSION_ENERGY_PER_JUMP.get();
        ItemStack stack = boots(2 * cost);
        player.setShiftKeyDown(true);
        pressKey();
        // Not on the ground, so the press does nothing.
        assertEquals(Vec3.ZERO, player.getDeltaMovement(), "airborne");
        player.setOnGround(true);
        player.getCooldowns().addCooldown(stack.getItem(), 10);
        pressKey();
        // A 10-tick cooldown blocks the launch, and no energy is taken.
        assertEquals(2 * cost, energy(stack), "cooling down");
        player.getCooldowns().addCooldown(stack.getItem(), 0);
        // One unit short of a jump: refused with a message, energy and motion unchanged.
        ModuleHelper.setEnergy(stack, cost - 1);
        pressKey();
        assertEquals(cost - 1, energy(stack));
        assertEquals(Vec3.ZERO, player.getDeltaMovement());
        assertEquals("Not enough energy for plasma propulsion", message());
    }

    @Test
    void hudShowsTheThreeModules() {
        chest(0, phase(), shield());
        boots(PROPULSION_ENERGY_PER_JUMP.get());
        // Before any press both fields are off and propulsion, holding a full jump of energy,
        // reads Ready.
        assertEquals(List.of("Phase Shift: Off", "Plasma Shield: Off", "Plasma Propulsion: Ready"), hud());
        // One plain press turns on both body modules together; the sneaking press on the ground
        // then launches, which leaves propulsion Charging.
        pressKey();
        player.setShiftKeyDown(true);
        player.setOnGround(true);
        pressKey();
        assertEquals(List.of("Phase Shift: On", "Plasma Shield: On", "Plasma Propulsion: Charging"), hud());
    }

    List<String> hud() {
        return ModuleHelper.hudStrings(player).stream().map(Component::getString).toList();
    }
}
