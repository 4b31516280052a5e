/*
 * Drives the plasma gun item through a fake server level and client. A shooter stands at (0.5, 0,
 * 0.5) facing +z with the gun in the main hand, and armor stands are placed along the beam path.
 * Each test uses the item, advances level ticks and releases, then reads the outcome from several
 * places: PacketDistributor.SENT, the stack's plasma count, entity health, sounds and the client
 * particle engine. setUp swaps in a fresh client level and player, and tearDown puts the previous
 * ones back and clears the payload recipient so tests cannot affect each other.
 */
package dev.garderix.mekanism_tokamak.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.garderix.mekanism_tokamak.TestGame;
import dev.garderix.mekanism_tokamak.client.particle.PlasmaAuraParticle;
import dev.garderix.mekanism_tokamak.client.particle.PlasmaSparkParticle;
import dev.garderix.mekanism_tokamak.network.PlasmaBeamPayload;
import dev.garderix.mekanism_tokamak.registry.TokamakBlocks;
import dev.garderix.mekanism_tokamak.registry.TokamakChemicals;
import dev.garderix.mekanism_tokamak.registry.TokamakDamageTypes;
import dev.garderix.mekanism_tokamak.registry.TokamakItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import mekanism.api.Action;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.registries.MekanismChemicals;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlasmaGunTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * The client level and player that were in place before each test; tearDown restores them.
     */
    private ClientLevel oldLevel;
    private Player oldPlayer;
    private ServerLevel level;
    private ServerPlayer shooter;
    /**
     * Tests read and set plasma through this reference after firing, so it is taken to be the
     * stack the shooter actually holds.
     */
    private ItemStack gun;

    @BeforeAll
    static void load() {
        TestGame.load();
    }

    @BeforeEach
    void setUp() {
        oldLevel = mc.level;
        oldPlayer = mc.player;
        // A fresh client level and player give each test an empty particle engine for the beam's
        // client-side effects.
        mc.level = new ClientLevel();
        mc.player = new Player(mc.level);
        mc.particleEngine.clearParticles();
        level = new ServerLevel();
        shooter = player(0.5);
        gun = new ItemStack(TokamakItems.PLASMA_GUN.get());
        shooter.setItemInHand(MAIN, gun);
    }

    @AfterEach
    void tearDown() {
        mc.level = oldLevel;
        mc.player = oldPlayer;
        mc.particleEngine.clearParticles();
        // Clearing the recipient stops a player set by one test from receiving beams in the next.
        PacketDistributor.clientConnection = null;
    }

    /**
     * Players stand on the line x = 0.5, so one placed at any z is straight ahead of or behind the
     * shooter.
     */
    private ServerPlayer player(double z) {
        return place(new ServerPlayer(level), 0.5, z);
    }

    private ArmorStand target(double z) {
        return place(new ArmorStand(EntityType.ARMOR_STAND, level), 0.5, z);
    }

    /**
     * Each entity gets a tungsten block under its feet at y = -1 so it stands at y = 0; flag 3 is
     * the usual notify-and-sync block update.
     */
    private <T extends Entity> T place(T entity, double x, double z) {
        level.setBlock(BlockPos.containing(new Vec3(x, -1, z)), wall(), 3);
        entity.setPos(x, 0, z);
        level.addFreshEntity(entity);
        return entity;
    }

    private static BlockState wall() {
        return TokamakBlocks.TUNGSTEN_BLOCK.get().defaultBlockState();
    }

    private InteractionResult use() {
        // Only the result kind is returned: CONSUME while charging or loading, FAIL when the gun
        // is empty.
        return gun.use(level, shooter, MAIN).getResult();
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /**
     * Starts a charge, advances the given number of ticks and releases. The payload count is
     * compared with its value before use, so a release that fired nothing returns null rather than
     * an older beam.
     */
    private PlasmaBeamPayload hold(int ticks) {
        int sent = PacketDistributor.SENT.size();
        assertEquals(InteractionResult.CONSUME, use());
        tick(ticks);
        shooter.releaseUsingItem();
        return PacketDistributor.SENT.size() == sent ? null : (PlasmaBeamPayload) PacketDistributor.SENT.getLast();
    }

    private long particles(Class<?> type) {
        return mc.particleEngine.particles().stream().filter(type::isInstance).count();
    }

    /**
     * Null-tolerant, so a missing message compares as null.
     */
    private static String text(Component c) {
        return c == null ? null : c.getString();
    }

    @Test
    void sneakUseLoadsOneCrystalAndAnEmptyGunFails() {
        // Two crystals in inventory slot 5, so a single load can be seen taking exactly one.
        ItemStack crystals = new ItemStack(TokamakItems.PLASMA_CRYSTAL.get(), 2);
        shooter.getInventory().items.set(5, crystals);
        shooter.setShiftKeyDown(true);
        assertEquals(InteractionResult.CONSUME, use());
        // Loading finishes at once: the result is CONSUME, but no charge begins.
        assertFalse(shooter.isUsingItem());
        assertEquals(1000, PlasmaGunItem.getPlasma(gun));
        assertEquals(1, crystals.getCount());
        assertSame(SoundEvents.AMETHYST_BLOCK_CHIME, level.sounds.getLast().sound());
        // In creative mode a load adds 1000 plasma without taking a crystal.
        shooter.getAbilities().instabuild = true;
        use();
        assertEquals(2000, PlasmaGunItem.getPlasma(gun));
        assertEquals(1, crystals.getCount());
        // 3001 plus another 1000 would pass the 4000 capacity, so the sneak-use starts an ordinary
        // charge instead and the plasma stays the same; stopUsingItem cancels that charge.
        PlasmaGunItem.setPlasma(gun, 3001);
        assertEquals(InteractionResult.CONSUME, use());
        assertEquals(3001, PlasmaGunItem.getPlasma(gun));
        shooter.stopUsingItem();

        shooter.getInventory().items.set(5, ItemStack.EMPTY);
        // 49 plasma is too little even to begin charging, so use fails with a message and no
        // charge starts.
        PlasmaGunItem.setPlasma(gun, 49);
        assertEquals(InteractionResult.FAIL, use());
        assertFalse(shooter.isUsingItem());
        assertEquals("Out of plasma", text(shooter.getLastClientMessage()));
    }

    @Test
    void chargedShotHurtsBurnsAndPushesTheFirstEntityAndClientsDrawTheBeam() {
        // One stand is straight ahead at z 10.5 and a second is hidden behind it at z 14.5.
        PlasmaGunItem.setPlasma(gun, 1000);
        ArmorStand near = target(10.5);
        ArmorStand behind = target(14.5);
        use();
        // After 11 ticks the charge is 11/200 = 5.5%, which is displayed as 5%.
        tick(11);
        assertEquals("Charge: 5%", text(shooter.getLastClientMessage()));
        tick(10);
        // Over 21 ticks of charging, two resonate chimes play at rising pitches of 0.6 and 0.72.
        List<Float> tones = level.sounds.stream().filter(s -> s.sound() == SoundEvents.AMETHYST_BLOCK_RESONATE)
                .map(s -> s.pitch()).toList();
        assertEquals(List.of(0.6F, 0.72F), tones);
        List<DamageSource> hits = new ArrayList<>();
        // Records the source of each damage event raised during release; it is unregistered in
        // finally so it cannot see hits from later tests.
        Consumer<LivingIncomingDamageEvent> spy = e -> hits.add(e.getSource());
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, spy);
        try {
            shooter.releaseUsingItem();
        } finally {
            NeoForge.EVENT_BUS.unregister(spy);
        }

        // 21 ticks give c = 21/200 = 0.105. The checks below trace this value: the shot costs 97
        // plasma and deals 8 + 332 × 0.011025 ≈ 11.66 damage, leaving about 8.34 health. It sets
        // fire for (2 + 0.63) × 20 ≈ 52 ticks and pushes 0.4 + 0.126 = 0.526 along z.
        float c = 21 / 200F;
        assertEquals(1000 - 97, PlasmaGunItem.getPlasma(gun));
        assertEquals(20 - (8 + 332 * c * c), near.getHealth(), 1e-3);
        // Exactly one damage event fires, attributed to the shooter; the stand behind keeps its
        // full 20 health.
        assertEquals(1, hits.size());
        assertTrue(hits.getFirst().is(TokamakDamageTypes.PLASMA));
        assertSame(shooter, hits.getFirst().getEntity());
        assertEquals((int) ((2 + 6 * c) * 20), near.getRemainingFireTicks(), 1);
        assertEquals(0.4 + 1.2 * c, near.getDeltaMovement().z, 1e-4);
        assertEquals(20, behind.getHealth());
        assertTrue(shooter.getCooldowns().isOnCooldown(gun.getItem()));
        assertSame(SoundEvents.WARDEN_SONIC_BOOM, level.sounds.getLast().sound());

        // The sent payload carries the charge and endpoints: it starts at (0.25, 1.47, 1.1) and
        // ends at z 9.95, before the hit stand at 10.5.
        PlasmaBeamPayload beam = (PlasmaBeamPayload) PacketDistributor.SENT.getLast();
        assertEquals(c, beam.charge(), 1e-6);
        assertEquals(0, beam.start().distanceTo(new Vec3(0.25, 1.47, 1.1)), 1e-6);
        assertEquals(9.95, beam.end().z, 1e-6);
        assertTrue(particles(PlasmaAuraParticle.class) > 70);
        assertTrue(particles(PlasmaSparkParticle.class) >= 12);
    }

    @Test
    void beamStopsAtBlocksAndReachesOnlyPlayersWithin128Blocks() {
        PlasmaGunItem.setPlasma(gun, 4000);
        // A yaw of 90 turns the shooter toward -x.
        shooter.setYRot(90);
        ArmorStand stand = place(new ArmorStand(EntityType.ARMOR_STAND, level), -9.5, 0.5);
        // The wall block at x -5 fills x -5 to -4, so the beam ends on its east face at x = -4 and
        // the stand at -9.5 behind it is untouched.
        level.setBlock(new BlockPos(-5, 1, 0), wall(), 3);
        // The beam is still fired, but a receiving player about 200 blocks away gets no particles;
        // one about 120 blocks away sees the sparks.
        PacketDistributor.clientConnection = player(200);
        PlasmaBeamPayload beam = hold(30);
        assertEquals(20, stand.getHealth());
        assertEquals(-4.0, beam.end().x, 1e-6);
        assertTrue(mc.particleEngine.particles().isEmpty());

        PacketDistributor.clientConnection = player(-120);
        hold(30);
        assertTrue(particles(PlasmaSparkParticle.class) >= 12);
    }

    @Test
    void chargeAndCostRules() {
        PlasmaGunItem.setPlasma(gun, 4000);
        // 9 ticks is too short: nothing is fired, no plasma is spent and no cooldown starts.
        assertNull(hold(9));
        assertEquals(4000, PlasmaGunItem.getPlasma(gun));
        assertFalse(shooter.getCooldowns().isOnCooldown(gun.getItem()));
        // 10 ticks gives the smallest shot, at charge 0.05, costing 73; 400 ticks caps the charge
        // at 1 and costs 500.
        assertEquals(0.05F, hold(10).charge(), 1e-6);
        assertEquals(4000 - 73, PlasmaGunItem.getPlasma(gun));
        assertEquals(1F, hold(400).charge());
        assertEquals(4000 - 73 - 500, PlasmaGunItem.getPlasma(gun));
        // In creative mode firing is free.
        shooter.getAbilities().instabuild = true;
        hold(100);
        assertEquals(4000 - 73 - 500, PlasmaGunItem.getPlasma(gun));
    }

    @Test
    void lowPlasmaBurnsWhatIsLeftOrNothing() {
        // With only 200 plasma, a 200-tick hold fires at a reduced charge of 1/3 and spends all
        // 200.
        PlasmaGunItem.setPlasma(gun, 200);
        assertEquals(1 / 3F, hold(200).charge(), 1e-6);
        assertEquals(0, PlasmaGunItem.getPlasma(gun));
        // The plasma drops to 40 during a charge that began with 60, so the release fires nothing
        // and keeps the 40.
        PlasmaGunItem.setPlasma(gun, 60);
        use();
        tick(200);
        PlasmaGunItem.setPlasma(gun, 40);
        int sent = PacketDistributor.SENT.size();
        shooter.releaseUsingItem();
        assertEquals(40, PlasmaGunItem.getPlasma(gun));
        assertEquals(sent, PacketDistributor.SENT.size());
    }

    @Test
    void chemicalCapabilityFillsAndDrainsTheStackWithinCapacity() {
        // The handler reads and writes the plasma stored on this stack.
        IChemicalHandler tank = gun.getCapability(Capabilities.CHEMICAL.item());
        // A simulated insert reports all 1000 accepted, a remainder of 0, but leaves the gun
        // empty.
        assertEquals(0, tank.insertChemical(0, TokamakChemicals.PLASMA.asStack(1000), Action.SIMULATE).getAmount());
        assertEquals(0, PlasmaGunItem.getPlasma(gun));
        // Inserting 4500 into the empty 4000 tank returns the 500 that did not fit.
        assertEquals(500, tank.insertChemical(0, TokamakChemicals.PLASMA.asStack(4500), Action.EXECUTE).getAmount());
        assertEquals(4000, PlasmaGunItem.getPlasma(gun));
        ChemicalStack hydrogen = MekanismChemicals.HYDROGEN.asStack(100);
        // A chemical other than plasma is refused and returned as the same stack instance.
        assertSame(hydrogen, tank.insertChemical(0, hydrogen, Action.EXECUTE));
        assertEquals(1500, tank.extractChemical(0, 1500, Action.EXECUTE).getAmount());
        // A freshly obtained handler sees the 2500 left, so the amount lives on the stack and not
        // in a handler.
        assertEquals(2500, gun.getCapability(Capabilities.CHEMICAL.item()).getChemicalInTank(0).getAmount());
    }

    @Test
    void handlerLimits() {
        IChemicalHandler tank = gun.getCapability(Capabilities.CHEMICAL.item());
        assertTrue(tank.getChemicalInTank(0).isEmpty());
        assertTrue(tank.extractChemical(0, 10, Action.EXECUTE).isEmpty());
        // Setting more than capacity, here 9 billion, which is also beyond int range, is clamped
        // to 4000.
        tank.setChemicalInTank(0, TokamakChemicals.PLASMA.asStack(9_000_000_000L));
        assertEquals(4000, PlasmaGunItem.getPlasma(gun));
        assertEquals(4000, tank.extractChemical(0, 5000, Action.SIMULATE).getAmount());
        // A negative extract returns empty and changes nothing.
        assertTrue(tank.extractChemical(0, -5, Action.EXECUTE).isEmpty());
        assertEquals(4000, PlasmaGunItem.getPlasma(gun));
        // Setting a foreign chemical leaves the gun with 0 plasma.
        tank.setChemicalInTank(0, MekanismChemicals.HYDROGEN.asStack(100));
        assertEquals(0, PlasmaGunItem.getPlasma(gun));
    }

    @Test
    void tooltipBarReequipAndClientArmPose() {
        PlasmaGunItem.setPlasma(gun, 1234);
        // The tooltip shows the amount with thousands separators.
        assertEquals(List.of("Plasma Gun", "Plasma: 1,234 / 4,000",
                        "Hold use to charge, release to fire. Sneak-use with a plasma crystal to reload."),
                gun.getTooltipLines(Item.TooltipContext.EMPTY, shooter, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
        assertTrue(gun.isBarVisible());
        // 1234 of 4000 plasma is about 31% of the 13-pixel full bar width, giving a width of 4; an
        // empty gun's bar is 0 wide.
        assertEquals(4, gun.getBarWidth());
        assertEquals(0x8A5CF0, gun.getBarColor());
        ItemStack drained = gun.copy();
        PlasmaGunItem.setPlasma(drained, 0);
        assertEquals(0, drained.getBarWidth());
        // A plasma-only change triggers the re-equip animation only when the slot changed (third
        // argument true); a different item triggers it even without a slot change.
        assertFalse(gun.getItem().shouldCauseReequipAnimation(gun, drained, false));
        assertTrue(gun.getItem().shouldCauseReequipAnimation(gun, drained, true));
        assertTrue(gun.getItem().shouldCauseReequipAnimation(gun, new ItemStack(TokamakItems.PLASMA_CRYSTAL.get()), false));

        IClientItemExtensions client = IClientItemExtensions.of(gun.getItem());
        // When idle the gun uses the ITEM pose. While charging in the main hand it switches to
        // CROSSBOW_HOLD, and a query for the off hand still gives ITEM.
        assertEquals(HumanoidModel.ArmPose.ITEM, client.getArmPose(shooter, MAIN, gun));
        use();
        assertEquals(HumanoidModel.ArmPose.CROSSBOW_HOLD, client.getArmPose(shooter, MAIN, gun));
        assertEquals(HumanoidModel.ArmPose.ITEM, client.getArmPose(shooter, InteractionHand.OFF_HAND, gun));
    }
}
