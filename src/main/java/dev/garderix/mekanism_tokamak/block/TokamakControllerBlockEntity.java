/*
 * Runs a tokamak fusion controller: the static server tick periodically revalidates the multiblock
 * through TokamakStructure, relinks the tungsten ports it reports, then advances a reactor state
 * machine that draws energy and equal amounts of deuterium and tritium, boils steam and fills a
 * plasma tank. While a plasma ring exists, entities inside the ring volume are destroyed or killed
 * every fifth game tick. Formed flag, center, tier and a brightness value reach the client through
 * the update tag, where the client tick smooths the brightness and drives particles and a looping
 * sound. Tanks, state, temperature and port links persist in NBT, and the menu reads live fields
 * through suppliers.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.TokamakConfig;
import dev.garderix.mekanism_tokamak.client.particle.TokamakPlasmaEffects;
import dev.garderix.mekanism_tokamak.client.sound.LoopingSounds;
import dev.garderix.mekanism_tokamak.menu.TokamakControllerMenu;
import dev.garderix.mekanism_tokamak.reactor.ReactorError;
import dev.garderix.mekanism_tokamak.reactor.ReactorState;
import dev.garderix.mekanism_tokamak.reactor.TokamakStructure;
import dev.garderix.mekanism_tokamak.reactor.TokamakTier;
import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;
import dev.garderix.mekanism_tokamak.registry.TokamakChemicals;
import dev.garderix.mekanism_tokamak.registry.TokamakDamageTypes;
import dev.garderix.mekanism_tokamak.registry.TokamakParticles;
import dev.garderix.mekanism_tokamak.registry.TokamakSounds;
import dev.garderix.mekanism_tokamak.util.EnergyBuffer;
import dev.garderix.mekanism_tokamak.util.PackedData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.BasicChemicalTank;
import mekanism.api.chemical.IChemicalTank;
import mekanism.common.registries.MekanismChemicals;
import mekanism.generators.common.registries.GeneratorsChemicals;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class TokamakControllerBlockEntity extends BlockEntity implements MenuProvider {

    // ---- live state ----
    private final EnergyBuffer energy = new EnergyBuffer(TokamakConfig.REACTOR_ENERGY_CAPACITY.get(), TokamakConfig.REACTOR_MAX_ENERGY_INPUT.get(), 0, this::setChanged);
    /**
     * Input tank that accepts only deuterium; like the other tanks, each change calls setChanged
     * so the chunk is saved.
     */
    private final IChemicalTank deuterium = BasicChemicalTank.inputModern(TokamakConfig.REACTOR_FUEL_CAPACITY.get(),
            stack -> stack.is(GeneratorsChemicals.DEUTERIUM.get()), this::setChanged);
    private final IChemicalTank tritium = BasicChemicalTank.inputModern(TokamakConfig.REACTOR_FUEL_CAPACITY.get(),
            stack -> stack.is(GeneratorsChemicals.TRITIUM.get()), this::setChanged);
    /**
     * Output tank filled only by the BURNING branch, one unit every plasmaInterval ticks.
     */
    private final IChemicalTank plasma = BasicChemicalTank.output(TokamakConfig.REACTOR_PLASMA_CAPACITY.get(), this::setChanged);
    /**
     * Output tank filled by boilCoolant; its free space decides how much cooling the burn gets.
     */
    private final IChemicalTank steam = BasicChemicalTank.output(TokamakConfig.REACTOR_COOLANT_CAPACITY.get(), this::setChanged);

    /** Steam produced last burn tick — drives the steam gauge. */
    private int steamRate;

    /**
     * Saved by enum name, whereas error is never written to NBT and is NONE after a reload.
     */
    private ReactorState state = ReactorState.OFF;
    private ReactorError error = ReactorError.NONE;
    /**
     * The menu sends this multiplied by ten and rounded, so fractional degrees survive the int
     * channel.
     */
    private float temperature;
    /**
     * Reset by every setState, so it counts ticks in the current state: progress for MAGNETIZING
     * and BREAKDOWN, the plasma cadence counter for BURNING.
     */
    private int stateTicks;

    // ---- structure (re-checked periodically) ----
    private boolean formed;
    /**
     * Null whenever the last validation found no structure; tickReactor treats null as a broken
     * containment.
     */
    @Nullable
    private TokamakTier tier;
    /**
     * Ring center from the structure result, used both for the hazard volume and for client
     * effects.
     */
    @Nullable
    private Vec3 center;
    /**
     * Ports linked at the last validation, kept so ports that drop out of the structure can be
     * unlinked.
     */
    private List<BlockPos> ports = new ArrayList<>();
    private int validateCooldown;

    // ---- client-side animation ----
    /** Plasma brightness, updated only while the intensity actually changes (via sync). */
    private float syncedIntensity;
    /** The brightness the visuals chase smoothly towards {@link #syncedIntensity}. */
    private float clientIntensity;

    /**
     * Takes its type from the registry, so this must match the type the block creates.
     */
    public TokamakControllerBlockEntity(BlockPos pos, BlockState state) {
        super(TokamakBlockEntities.TOKAMAK_CONTROLLER.get(), pos, state);
    }

    // ------------------------------------------------------------------ ticking

    public static void serverTick(Level level, BlockPos pos, BlockState blockState, TokamakControllerBlockEntity be) {
        // Starts at zero, so the pre-decrement reaches -1 and the very first tick after placement
        // or load validates.
        if (--be.validateCooldown <= 0) {
            be.validate((ServerLevel) level);
            // Formed structures are rechecked every 100 ticks, unformed ones every 20.
            be.validateCooldown = be.formed ? 100 : 20; // recheck often only while not formed
        }
        // Captured before abort and tickReactor so any transition in this tick forces a sync
        // below.
        ReactorState previous = be.state;
        // abort turns HEATING or BURNING into a ramp-down and every other running state into OFF.
        if (!be.formed && be.state.running()) {
            be.abort(ReactorError.STRUCTURE); // the structure broke while running
        }
        be.tickReactor();

        // keep contents vaporized while the plasma ring exists
        if (be.hasPlasma() && level.getGameTime() % 5 == 0L) {
            be.vaporizeContents((ServerLevel) level);
        }

        float intensity = be.intensity();
        // resync only on a state change or a visible intensity step — not every tick
        if (previous != be.state || Math.abs(intensity - be.syncedIntensity) > 0.02F) {
            be.syncedIntensity = intensity;
            be.sync();
        }
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, TokamakControllerBlockEntity be) {
        // smooth the synced target so the glow ramps instead of stepping with the sync rate
        be.clientIntensity += (be.syncedIntensity - be.clientIntensity) * 0.1F;
        if (be.formed && be.center != null && be.tier != null && be.clientIntensity > 0.01F) {
            TokamakPlasmaEffects.tick(level, be.center, be.tier.majorRadius(), be.tier.halfWidth(), be.tier.halfHeight(), be.clientIntensity);
            // Volume is 1.5 times brightness capped at 1, so it is already full at about 0.67
            // brightness.
            LoopingSounds.keepAlive(pos, be.center, TokamakSounds.TOKAMAK.get(), Math.min(1F, be.clientIntensity * 1.5F));
        }
    }

    private void tickReactor() {
        // Cleared first so the gauge reads zero on every tick where boilCoolant does not run.
        this.steamRate = 0;
        // The state itself is not changed here; serverTick has already aborted a running reactor
        // when formed went false.
        if (this.tier == null) {
            // a broken structure can't contain the field: the plasma dies out
            this.temperature = Math.max(0F, this.temperature - 0.5F);
            return;
        }
        switch (this.state) {
            case OFF -> this.temperature = Math.max(0F, this.temperature - 0.5F);
            case MAGNETIZING -> {
                // The magnetize cost is paid every tick; only after REACTOR_MAGNETIZE_TICKS paid
                // ticks does breakdown begin.
                if (!this.energy.consume(this.tier.magnetizeCost())) {
                    abort(ReactorError.ENERGY);
                } else if (++this.stateTicks >= TokamakConfig.REACTOR_MAGNETIZE_TICKS.get()) {
                    setState(ReactorState.BREAKDOWN);
                }
            }
            case BREAKDOWN -> {
                // the gas first trickles into ionization, with a pinch of fuel
                if (!burnFuel(1)) {
                    abort(ReactorError.FUEL);
                } else {
                    // Linear ramp from 0 to the breakdown temperature: with 100 breakdown ticks
                    // and a 1000 target, the 25th tick sets 250.
                    this.temperature = Mth.lerp(++this.stateTicks / (float) TokamakConfig.REACTOR_BREAKDOWN_TICKS.get(), 0F, TokamakConfig.REACTOR_BREAKDOWN_TEMPERATURE.getFloat());
                    if (this.stateTicks >= TokamakConfig.REACTOR_BREAKDOWN_TICKS.get()) {
                        setState(ReactorState.HEATING);
                    }
                }
            }
            case HEATING -> {
                if (!this.energy.consume(this.tier.heatingCost())) {
                    abort(ReactorError.ENERGY);
                } else if (!burnFuel(1)) {
                    abort(ReactorError.FUEL);
                } else {
                    // Heating adds a fixed amount per tick; ignition switches to BURNING on the
                    // first tick at or above the threshold.
                    this.temperature += TokamakConfig.REACTOR_HEATING_RATE.getFloat();
                    if (this.temperature >= TokamakConfig.REACTOR_IGNITION_TEMPERATURE.getFloat()) {
                        setState(ReactorState.BURNING);
                    }
                }
            }
            case BURNING -> {
                if (!this.energy.consume(this.tier.burnCost())) {
                    abort(ReactorError.ENERGY);
                    return;
                }
                // The burn cost is still charged while fuel is missing, and the plasma loses 1
                // degree per tick until it falls below ignition.
                if (!burnFuel(this.tier.fuelPerTick())) {
                    // out of fuel mid-burn: the plasma cools until it drops below ignition
                    this.temperature -= 1F;
                    if (this.temperature < TokamakConfig.REACTOR_IGNITION_TEMPERATURE.getFloat()) {
                        this.error = ReactorError.FUEL;
                        setState(ReactorState.RAMP_DOWN);
                    }
                    return;
                }
                // The steam fraction becomes an uncooled share: a tier boiling 100 per tick with
                // 40 free gets 0.4 cooling, so 60% of the overheat rate is added.
                float uncooled = 1F - boilCoolant();
                if (uncooled > 0) {
                    this.temperature += TokamakConfig.REACTOR_OVERHEAT_RATE.getFloat() * uncooled;
                } else {
                    float equilibrium = TokamakConfig.REACTOR_STABLE_TEMPERATURE.getFloat();
                    // Fully cooled plasma drifts towards the stable temperature by at most 0.05
                    // per tick instead of jumping there.
                    this.temperature += Mth.clamp(equilibrium - this.temperature, -0.05F, 0.05F);
                }
                if (this.temperature >= TokamakConfig.REACTOR_MAX_TEMPERATURE.getFloat()) {
                    abort(ReactorError.OVERHEAT);
                    return;
                }
                // Pre-increment means the first plasma unit appears on tick plasmaInterval of the
                // burn, not on tick zero.
                if (++this.stateTicks % this.tier.plasmaInterval() == 0) {
                    this.plasma.insert(TokamakChemicals.PLASMA.asStack(1), Action.EXECUTE, AutomationType.INTERNAL);
                }
            }
            case RAMP_DOWN -> {
                // Same 0.5 per tick cooling as OFF; reaching zero clamps and returns to OFF.
                this.temperature -= 0.5F;
                if (this.temperature <= 0F) {
                    this.temperature = 0F;
                    setState(ReactorState.OFF);
                }
            }
        }
    }

    /** Boils up to the tier's steam output into the steam tank, limited by the tank's free space.
     *  Returns the fraction of full cooling power achieved:
     *  1.0 holds the plasma where it is, less lets it climb towards the meltdown limit. */
    private float boilCoolant() {
        // getNeeded is a long; the smaller of it and the tier output is clamped to zero or more
        // before the int cast, e.g. output 200 with 50 free gives 50.
        int requested = (int) Math.max(0L, Math.min(this.tier.steamPerTick(), this.steam.getNeeded()));
        if (requested > 0) {
            this.steam.insert(MekanismChemicals.STEAM.asStack(requested), Action.EXECUTE, AutomationType.INTERNAL);
        }
        this.steamRate = requested;
        // With the example above, 50 of 200 yields 0.25 cooling.
        return (float) requested / this.tier.steamPerTick();
    }

    /** Whether a plasma ring currently exists inside a formed structure. */
    private boolean hasPlasma() {
        // Both are required because vaporizeContents dereferences tier and center without further
        // checks.
        if (this.tier == null || this.center == null) {
            return false;
        }
        return switch (this.state) {
            case BREAKDOWN, HEATING, BURNING -> true;
            // A ramp-down still counts as plasma until the temperature falls to 1 or below.
            case RAMP_DOWN -> this.temperature > 1F;
            default -> false;
        };
    }

    private void vaporizeContents(ServerLevel level) {
        // The ring is an annulus: with majorRadius 5 and halfWidth 2, reach is 7.6 and core is
        // 2.4, each widened by 0.6.
        double reach = this.tier.majorRadius() + this.tier.halfWidth() + 0.6;
        double core = Math.max(0, this.tier.majorRadius() - this.tier.halfWidth() - 0.6);
        double height = this.tier.halfHeight() + 0.6;
        AABB box = new AABB(this.center.x - reach, this.center.y - height, this.center.z - reach,
                this.center.x + reach, this.center.y + height, this.center.z + reach);
        // The square box is only a coarse query; the radial test below trims it to the annulus.
        for (Entity entity : level.getEntities((Entity) null, box, Entity::isAlive)) {
            double dx = entity.getX() - this.center.x;
            double dz = entity.getZ() - this.center.z;
            double distance = Math.sqrt(dx * dx + dz * dz);
            // Distance is horizontal only; height is bounded by the query box.
            if (distance < core || distance > reach) {
                continue; // only the ring volume itself is affected
            }
            // Items and experience orbs are removed outright, living entities are set alight and
            // hit for 1000, and any other entity is skipped with no sparks.
            if (entity instanceof ItemEntity || entity instanceof ExperienceOrb) {
                entity.discard();
            } else if (entity instanceof LivingEntity living) {
                living.igniteForSeconds(10);
                living.hurt(TokamakDamageTypes.plasma(level, null), 1000F);
            } else {
                continue;
            }
            // Sixteen sparks centred on the entity, spread over 40% of its size.
            level.sendParticles(TokamakParticles.PLASMA_SPARK.get(), entity.getX(), entity.getY() + entity.getBbHeight() * 0.5, entity.getZ(),
                    16, entity.getBbWidth() * 0.4, entity.getBbHeight() * 0.4, entity.getBbWidth() * 0.4, 0.05);
        }
    }

    private boolean burnFuel(int amount) {
        // Both tanks are checked before either is drained, so fuel is never taken from only one of
        // them.
        if (this.deuterium.getStored() < amount || this.tritium.getStored() < amount) {
            return false;
        }
        this.deuterium.extract(amount, Action.EXECUTE, AutomationType.INTERNAL);
        this.tritium.extract(amount, Action.EXECUTE, AutomationType.INTERNAL);
        return true;
    }

    // ------------------------------------------------------------------ state

    private void setState(ReactorState newState) {
        // Resetting stateTicks here is what every per-state counter in tickReactor relies on.
        this.state = newState;
        this.stateTicks = 0;
        setChanged();
    }

    /**
     * The error stays visible in the menu until start clears it.
     */
    private void abort(ReactorError reason) {
        this.error = reason;
        // heating and burning plasma runs a controlled ramp-down, every other state shuts down on the spot
        setState(this.state == ReactorState.BURNING || this.state == ReactorState.HEATING
                ? ReactorState.RAMP_DOWN
                : ReactorState.OFF);
    }

    /**
     * Only an idle, formed reactor can start; the old error is wiped at that moment.
     */
    public void start() {
        if (this.state == ReactorState.OFF && this.formed) {
            this.error = ReactorError.NONE;
            setState(ReactorState.MAGNETIZING);
        }
    }

    /**
     * MAGNETIZING has no plasma yet, so it stops at once; other running states ramp down, and an
     * existing ramp-down is left alone.
     */
    public void stop() {
        if (this.state == ReactorState.MAGNETIZING) {
            setState(ReactorState.OFF);
        } else if (this.state.running() && this.state != ReactorState.RAMP_DOWN) {
            setState(ReactorState.RAMP_DOWN);
        }
    }

    /** Plasma brightness 0..1 for the client renderers. */
    private float intensity() {
        // HEATING spans 0.2 to 0.9, e.g. half the ignition temperature gives 0.55; RAMP_DOWN
        // starts from 0.9 at most and fades with temperature.
        return switch (this.state) {
            case OFF, MAGNETIZING -> 0F;
            // dark ring: the gas is only tickling its way towards a first conductive arc
            case BREAKDOWN -> 0.15F;
            // glows up as the field turns the gas into plasma
            case HEATING -> 0.2F + 0.7F * Math.min(1F, this.temperature / TokamakConfig.REACTOR_IGNITION_TEMPERATURE.getFloat());
            case BURNING -> 1F;
            // dies down with the temperature instead of cutting out instantly
            case RAMP_DOWN -> 0.9F * Mth.clamp(this.temperature / TokamakConfig.REACTOR_IGNITION_TEMPERATURE.getFloat(), 0F, 1F);
        };
    }

    // ------------------------------------------------------------------ structure

    private void validate(ServerLevel level) {
        // Empty when the blocks around this position do not form a valid tokamak.
        Optional<TokamakStructure.Result> result = TokamakStructure.validate(level, this.worldPosition);
        boolean wasFormed = this.formed;
        Vec3 previousCenter = this.center;

        // (re)link every port touched by the structure, drop links that vanished
        List<BlockPos> detected = result.map(TokamakStructure.Result::ports).orElse(List.of());
        // Must run before ports is replaced, since it compares the old list against the new
        // detection.
        for (BlockPos old : this.ports) {
            if (!detected.contains(old) && level.getBlockEntity(old) instanceof TungstenPortBlockEntity port) {
                port.link(null);
            }
        }
        // Every detected port is relinked on each validation, not only new ones.
        for (BlockPos pos : detected) {
            if (level.getBlockEntity(pos) instanceof TungstenPortBlockEntity port) {
                port.link(this.worldPosition);
            }
        }
        this.ports = new ArrayList<>(detected);

        TokamakTier previousTier = this.tier;
        this.formed = result.isPresent();
        this.center = result.map(TokamakStructure.Result::center).orElse(null);
        this.tier = result.map(TokamakStructure.Result::tier).orElse(null);

        // Clients are only updated when formed, tier or center actually changed, keeping periodic
        // checks quiet.
        if (wasFormed != this.formed || this.tier != previousTier
                || (this.center != null && !this.center.equals(previousCenter))) {
            sync();
        }
    }

    /**
     * Public so the block can clear port links on removal; it uses the list from the last
     * validation.
     */
    public void unlinkPorts() {
        if (this.level != null) {
            for (BlockPos pos : this.ports) {
                if (this.level.getBlockEntity(pos) instanceof TungstenPortBlockEntity port) {
                    port.link(null);
                }
            }
        }
    }

    /**
     * Marks the entity dirty and asks the level to send the update packet built from getUpdateTag.
     */
    private void sync() {
        setChanged();
        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    // ------------------------------------------------------------------ accessors

    @Nullable
    public TokamakTier getTier() {
        return this.tier;
    }

    public boolean isFormed() {
        return this.formed;
    }

    @Nullable
    public Vec3 getCenter() {
        return this.center;
    }

    public EnergyBuffer getEnergy() {
        return this.energy;
    }

    public IChemicalTank getDeuterium() {
        return this.deuterium;
    }

    public IChemicalTank getTritium() {
        return this.tritium;
    }

    public IChemicalTank getSteam() {
        return this.steam;
    }

    public IChemicalTank getPlasma() {
        return this.plasma;
    }

    /**
     * Each value is a supplier read on demand: temperature 123.45 goes out as 1235, a missing tier
     * as -1, and long tank amounts are cast to int.
     */
    public PackedData createMenuData() {
        return new PackedData(
                this.energy::getEnergyStored,
                () -> (int) this.deuterium.getStored(),
                () -> (int) this.tritium.getStored(),
                () -> (int) this.plasma.getStored(),
                () -> Math.round(this.temperature * 10),
                () -> this.state.ordinal(),
                () -> this.formed ? 1 : 0,
                () -> this.error.ordinal(),
                () -> this.tier == null ? -1 : this.tier.ordinal(),
                () -> this.steamRate);
    }

    // ------------------------------------------------------------------ menu

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.mekanism_tokamak.tokamak_controller");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The menu gets both this entity and live suppliers, so its numbers follow the running
        // reactor.
        return new TokamakControllerMenu(containerId, inventory, this, createMenuData());
    }

    // ------------------------------------------------------------------ saving

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Structure data, error and brightness are not saved; the first validation after load
        // rebuilds the structure fields.
        super.saveAdditional(tag, registries);
        tag.put("energy", this.energy.serializeNBT(registries));
        tag.put("deuterium", this.deuterium.serializeNBT(registries));
        tag.put("tritium", this.tritium.serializeNBT(registries));
        tag.put("plasma", this.plasma.serializeNBT(registries));
        tag.put("steam", this.steam.serializeNBT(registries));
        tag.putString("state", this.state.name());
        tag.putFloat("temperature", this.temperature);
        tag.putInt("stateTicks", this.stateTicks);
        // Positions are packed as longs so links survive a reload and can still be cleared.
        tag.putLongArray("ports", this.ports.stream().mapToLong(BlockPos::asLong).toArray());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Energy is read only when present, while the tanks read whatever compound getCompound
        // returns.
        if (tag.contains("energy")) {
            this.energy.deserializeNBT(registries, tag.get("energy"));
        }
        this.deuterium.deserializeNBT(registries, tag.getCompound("deuterium"));
        this.tritium.deserializeNBT(registries, tag.getCompound("tritium"));
        this.plasma.deserializeNBT(registries, tag.getCompound("plasma"));
        this.steam.deserializeNBT(registries, tag.getCompound("steam"));
        if (tag.contains("state")) {
            this.state = ReactorState.valueOf(tag.getString("state"));
        }
        this.temperature = tag.getFloat("temperature");
        this.stateTicks = tag.getInt("stateTicks");
        // Replaced rather than cleared, so the list is always a fresh mutable copy.
        this.ports = new ArrayList<>();
        for (long pos : tag.getLongArray("ports")) {
            this.ports.add(BlockPos.of(pos));
        }
        // Only update tags carry "formed", so on a disk load this does nothing and the fields wait
        // for validation.
        readSync(tag);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // Carries only what the client needs for rendering: structure, center, brightness and
        // tier.
        tag.putBoolean("formed", this.formed);
        if (this.center != null) {
            tag.putDouble("centerX", this.center.x);
            tag.putDouble("centerY", this.center.y);
            tag.putDouble("centerZ", this.center.z);
        }
        tag.putFloat("intensity", this.syncedIntensity);
        // -1 stands for no tier and is decoded by TokamakTier.byOrdinal on the receiving side.
        tag.putInt("tier", this.tier == null ? -1 : this.tier.ordinal());
        return tag;
    }

    private void readSync(CompoundTag tag) {
        if (tag.contains("formed")) { // update packets are always full snapshots
            this.formed = tag.getBoolean("formed");
            this.center = tag.contains("centerX")
                    ? new Vec3(tag.getDouble("centerX"), tag.getDouble("centerY"), tag.getDouble("centerZ"))
                    : null;
            this.syncedIntensity = tag.getFloat("intensity");
            // Tier is rebuilt from its ordinal, so the enum order must match on both sides.
            this.tier = TokamakTier.byOrdinal(tag.getInt("tier"));
        }
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet content comes from getUpdateTag, which readSync decodes on arrival.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
