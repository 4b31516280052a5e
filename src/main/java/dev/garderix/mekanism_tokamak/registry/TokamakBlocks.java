/*
 * Declares the mod's blocks in one DeferredRegister.Blocks, taking most properties from three
 * private factories (lab, metal, machine) and building the ore properties inline. Each factory
 * call returns a new Properties object, so extras chained at a call site, such as noOcclusion,
 * sound or lightLevel, stay with that block alone. Suppliers run at registration in declaration
 * order, which matters where one supplier reads another: TUNGSTEN_CASING is declared before
 * TUNGSTEN_STAIRS, which takes its base state from it. TokamakBlockEntities refers to several of
 * these holders when it builds its types.
 */
package dev.garderix.mekanism_tokamak.registry;

import dev.garderix.mekanism_tokamak.block.CoolingBlock;
import dev.garderix.mekanism_tokamak.block.CoolingFanBlock;
import dev.garderix.mekanism_tokamak.block.DevReactorParticleBlock;
import dev.garderix.mekanism_tokamak.block.LabBigDoorBlock;
import dev.garderix.mekanism_tokamak.block.LabControllerBlock;
import dev.garderix.mekanism_tokamak.block.LabDoorBlock;
import dev.garderix.mekanism_tokamak.block.LabPortBlock;
import dev.garderix.mekanism_tokamak.block.LabSuitSwapBlock;
import dev.garderix.mekanism_tokamak.block.TokamakControllerBlock;
import dev.garderix.mekanism_tokamak.block.TungstenPortBlock;
import dev.garderix.mekanism_tokamak.cleanroom.LabPortType;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Block registrations. */
public final class TokamakBlocks {

    /**
     * The register uses the mekanism_tokamak namespace. Its register and registerSimpleBlock
     * helpers return DeferredBlock holders, which resolve only after block registration.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("mekanism_tokamak");

    /** Dev reactor block; its light level is five times its stage. */
    public static final DeferredBlock<DevReactorParticleBlock> DEV_REACTOR_PARTICLE =
            BLOCKS.register("dev_reactor_particle", () ->
                    new DevReactorParticleBlock(machine()
                            .lightLevel(state -> state.getValue(DevReactorParticleBlock.STAGE) * 5)));

    /** Wolframite ore; drops no experience. */
    public static final DeferredBlock<DropExperienceBlock> WOLFRAMITE_ORE =
            BLOCKS.register("wolframite_ore", () -> new DropExperienceBlock(
                    UniformInt.of(0, 0),
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.STONE)
                            .instrument(NoteBlockInstrument.BASEDRUM)
                            .requiresCorrectToolForDrops()
                            .strength(3.5F, 3.0F)));

    /**
     * This is the deepslate variant of the wolframite ore. Its destroy time is 5.0 instead of 3.5,
     * its blast resistance stays at 3.0, and it uses deepslate sounds. UniformInt.of(0, 0) again
     * means it drops no experience.
     */
    public static final DeferredBlock<DropExperienceBlock> DEEPSLATE_WOLFRAMITE_ORE =
            BLOCKS.register("deepslate_wolframite_ore", () -> new DropExperienceBlock(
                    UniformInt.of(0, 0),
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.DEEPSLATE)
                            .instrument(NoteBlockInstrument.BASEDRUM)
                            .requiresCorrectToolForDrops()
                            .strength(5.0F, 3.0F)
                            .sound(SoundType.DEEPSLATE)));

    // --- Processed metals / building blocks -----------------------------

    public static final DeferredBlock<Block> TUNGSTEN_BLOCK =
            BLOCKS.registerSimpleBlock("tungsten_block", metal());

    /**
     * This block uses the raw iron map colour, with destroy time 5.0 and blast resistance 6.0. No
     * sound is set, so it keeps the default Properties sound.
     */
    public static final DeferredBlock<Block> RAW_WOLFRAMITE_BLOCK =
            BLOCKS.registerSimpleBlock("raw_wolframite_block", BlockBehaviour.Properties.of()
                    .mapColor(MapColor.RAW_IRON)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .requiresCorrectToolForDrops()
                    .strength(5.0F, 6.0F));

    // --- Tokamak casing and its builder blocks --------------------------

    public static final DeferredBlock<Block> TUNGSTEN_CASING =
            BLOCKS.registerSimpleBlock("tungsten_casing", machine());

    /**
     * The stairs copy their base behaviour from TUNGSTEN_CASING's default state, so the casing
     * must already exist when this supplier runs. Declaring the casing above keeps that order.
     */
    public static final DeferredBlock<StairBlock> TUNGSTEN_STAIRS =
            BLOCKS.register("tungsten_stairs", () ->
                    new StairBlock(TUNGSTEN_CASING.get().defaultBlockState(), machine()));

    /**
     * The port uses machine() properties, so it takes 3.5 destroy time and 1200 blast resistance.
     * Its block entity type is TUNGSTEN_PORT in TokamakBlockEntities.
     */
    public static final DeferredBlock<TungstenPortBlock> TUNGSTEN_PORT =
            BLOCKS.register("tungsten_port", () -> new TungstenPortBlock(machine()));

    /**
     * The fan gets the machine() properties unchanged. It hosts the COOLING_FAN block-entity type.
     */
    public static final DeferredBlock<CoolingFanBlock> COOLING_FAN =
            BLOCKS.register("cooling_fan", () ->
                    new CoolingFanBlock(machine()));

    /**
     * This block shares the fan's machine() properties but has no block-entity type registered for
     * it.
     */
    public static final DeferredBlock<CoolingBlock> COOLING_BLOCK =
            BLOCKS.register("cooling_block", () ->
                    new CoolingBlock(machine()));

    /**
     * The controller also uses plain machine() properties. Its block entity is TOKAMAK_CONTROLLER,
     * and its item serves as the creative tab icon.
     */
    public static final DeferredBlock<TokamakControllerBlock> TOKAMAK_CONTROLLER =
            BLOCKS.register("tokamak_controller", () -> new TokamakControllerBlock(machine()));

    // --- Cleanroom set ---------------------------------------------------

    public static final DeferredBlock<Block> LAB_BLOCK =
            BLOCKS.registerSimpleBlock("lab_block", lab());

    /**
     * The properties are identical to LAB_BLOCK's, so any difference between the two blocks lies
     * outside these properties.
     */
    public static final DeferredBlock<Block> LAB_RESTRICTED_BLOCK =
            BLOCKS.registerSimpleBlock("lab_restricted_block", lab());

    /** Glass: no mob spawns, not a redstone conductor, no suffocation, doesn't block view. */
    public static final DeferredBlock<TransparentBlock> LAB_GLASS =
            BLOCKS.register("lab_glass", () -> new TransparentBlock(lab().sound(SoundType.GLASS).noOcclusion()
                    .isValidSpawn((state, getter, pos, type) -> false)
                    .isRedstoneConductor((state, getter, pos) -> false)
                    .isSuffocating((state, getter, pos) -> false)
                    .isViewBlocking((state, getter, pos) -> false)));

    /** Light source. */
    public static final DeferredBlock<Block> LAB_LAMP =
            BLOCKS.registerSimpleBlock("lab_lamp", lab().sound(SoundType.GLASS)
                    .lightLevel(state -> 15));

    /**
     * The floor, drain and vent are plain Block instances with unmodified lab() properties.
     */
    public static final DeferredBlock<Block> LAB_FLOOR =
            BLOCKS.registerSimpleBlock("lab_floor", lab());

    /**
     * The drain uses the same lab() properties as the floor.
     */
    public static final DeferredBlock<Block> LAB_FLOOR_DRAIN =
            BLOCKS.registerSimpleBlock("lab_floor_drain", lab());

    /**
     * The vent uses the same lab() properties as the floor.
     */
    public static final DeferredBlock<Block> LAB_VENT =
            BLOCKS.registerSimpleBlock("lab_vent", lab());

    /** Single lab door; destroyed when pushed by a piston. */
    public static final DeferredBlock<LabDoorBlock> LAB_DOOR =
            BLOCKS.register("lab_door", () -> new LabDoorBlock(lab().noOcclusion()
                    .pushReaction(PushReaction.DESTROY)));

    /** Big lab door; cannot be pushed by a piston. */
    public static final DeferredBlock<LabBigDoorBlock> LAB_BIG_DOOR =
            BLOCKS.register("lab_big_door", () -> new LabBigDoorBlock(lab().noOcclusion()
                    .pushReaction(PushReaction.BLOCK)));

    /**
     * Like the big door, this block is non-occluding and cannot be moved by pistons. It hosts the
     * LAB_SUIT_SWAP block-entity type.
     */
    public static final DeferredBlock<LabSuitSwapBlock> LAB_SUIT_SWAP =
            BLOCKS.register("lab_suit_swap", () -> new LabSuitSwapBlock(lab().noOcclusion()
                    .pushReaction(PushReaction.BLOCK)));

    // Lab ports, one per port type.
    public static final DeferredBlock<LabPortBlock> LAB_ENERGY_PORT =
            BLOCKS.register("lab_energy_port", () -> new LabPortBlock(LabPortType.ENERGY, lab()));
    /**
     * All five ports share the LabPortBlock class and lab() properties. The LabPortType argument
     * is the only thing that differs between them.
     */
    public static final DeferredBlock<LabPortBlock> LAB_LOGISTICAL_PORT =
            BLOCKS.register("lab_logistical_port", () -> new LabPortBlock(LabPortType.LOGISTICAL, lab()));
    /**
     * The mechanical port differs from its siblings only in its type argument.
     */
    public static final DeferredBlock<LabPortBlock> LAB_MECHANICAL_PORT =
            BLOCKS.register("lab_mechanical_port", () -> new LabPortBlock(LabPortType.MECHANICAL, lab()));
    /**
     * The pressurized port differs from its siblings only in its type argument.
     */
    public static final DeferredBlock<LabPortBlock> LAB_PRESSURIZED_PORT =
            BLOCKS.register("lab_pressurized_port", () -> new LabPortBlock(LabPortType.PRESSURIZED, lab()));
    /**
     * The thermodynamic port differs from its siblings only in its type argument.
     */
    public static final DeferredBlock<LabPortBlock> LAB_THERMODYNAMIC_PORT =
            BLOCKS.register("lab_thermodynamic_port", () -> new LabPortBlock(LabPortType.THERMODYNAMIC, lab()));

    /**
     * This block uses plain lab() properties. Its block entity is the
     * CleanroomControllerBlockEntity type registered as LAB_CONTROLLER.
     */
    public static final DeferredBlock<LabControllerBlock> LAB_CONTROLLER =
            BLOCKS.register("lab_controller", () -> new LabControllerBlock(lab()));

    /** Lab blocks: white, metal sounds, needs the correct tool to drop. */
    private static BlockBehaviour.Properties lab() {
        // Sets destroy time 3.0 and blast resistance 6.0, with no instrument. Later setters
        // replace earlier ones, so a caller chaining sound(GLASS), as LAB_GLASS and LAB_LAMP do,
        // overrides the METAL sound set here.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.SNOW)
                .requiresCorrectToolForDrops()
                .strength(3.0F, 6.0F)
                .sound(SoundType.METAL);
    }

    /** Metal blocks: iron xylophone note, metal sounds. */
    private static BlockBehaviour.Properties metal() {
        // Only TUNGSTEN_BLOCK uses this factory. It sets destroy time 5.0 and blast resistance
        // 6.0.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .instrument(NoteBlockInstrument.IRON_XYLOPHONE)
                .requiresCorrectToolForDrops()
                .strength(5.0F, 6.0F)
                .sound(SoundType.METAL);
    }

    /** Machine blocks: high blast resistance. */
    private static BlockBehaviour.Properties machine() {
        // Sets destroy time 3.5 and blast resistance 1200, with no instrument. The dev reactor,
        // casing, stairs, port, fan, cooling block and controller all use it, and the dev reactor
        // adds a stage-based light level on top.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .requiresCorrectToolForDrops()
                .strength(3.5F, 1200.0F)
                .sound(SoundType.METAL);
    }

    /**
     * This is a static holder and cannot be instantiated.
     */
    private TokamakBlocks() {
    }
}
