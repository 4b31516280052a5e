/*
 * Registers the mod's block-entity types, each built from a constructor reference plus the block
 * or blocks it may be attached to, all taken from TokamakBlocks. Every builder sits inside a
 * supplier, so the TokamakBlocks holders are only resolved when this register is filled. That
 * relies on the block registry being filled first, which is NeoForge's usual registry order.
 * LAB_DOOR is the one type shared by two blocks; every other type names a single block.
 */
package dev.garderix.mekanism_tokamak.registry;

import dev.garderix.mekanism_tokamak.block.CoolingFanBlockEntity;
import dev.garderix.mekanism_tokamak.block.DevReactorParticleBlockEntity;
import dev.garderix.mekanism_tokamak.block.LabDoorBlockEntity;
import dev.garderix.mekanism_tokamak.block.LabSuitSwapBlockEntity;
import dev.garderix.mekanism_tokamak.block.TokamakControllerBlockEntity;
import dev.garderix.mekanism_tokamak.block.TungstenPortBlockEntity;
import dev.garderix.mekanism_tokamak.cleanroom.CleanroomControllerBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** BlockEntity type registrations. */
public final class TokamakBlockEntities {

    /**
     * Entries become real registry objects only once this register is attached to the mod event
     * bus. Until then, calling get() on any holder below fails.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "mekanism_tokamak");

    /** All types are built with a {@code null} data fixer type. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DevReactorParticleBlockEntity>> DEV_REACTOR_PARTICLE =
            BLOCK_ENTITIES.register("dev_reactor_particle", () ->
                    BlockEntityType.Builder.of(DevReactorParticleBlockEntity::new, TokamakBlocks.DEV_REACTOR_PARTICLE.get()).build(null));

    /**
     * The blocks passed to Builder.of are the set this type is valid for, so the controller entity
     * belongs on TOKAMAK_CONTROLLER alone. Adding another host block means listing it here.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TokamakControllerBlockEntity>> TOKAMAK_CONTROLLER =
            BLOCK_ENTITIES.register("tokamak_controller", () ->
                    BlockEntityType.Builder.of(TokamakControllerBlockEntity::new, TokamakBlocks.TOKAMAK_CONTROLLER.get()).build(null));

    /**
     * The tungsten port entity is tied to the TUNGSTEN_PORT block only.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TungstenPortBlockEntity>> TUNGSTEN_PORT =
            BLOCK_ENTITIES.register("tungsten_port", () ->
                    BlockEntityType.Builder.of(TungstenPortBlockEntity::new, TokamakBlocks.TUNGSTEN_PORT.get()).build(null));

    /**
     * The registry name is lab_controller, but the entity class comes from the cleanroom package.
     * It is paired with the LAB_CONTROLLER block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CleanroomControllerBlockEntity>> LAB_CONTROLLER =
            BLOCK_ENTITIES.register("lab_controller", () ->
                    BlockEntityType.Builder.of(CleanroomControllerBlockEntity::new, TokamakBlocks.LAB_CONTROLLER.get()).build(null));

    /**
     * One type serves both LAB_DOOR and LAB_BIG_DOOR, so any change to LabDoorBlockEntity affects
     * both doors.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LabDoorBlockEntity>> LAB_DOOR =
            BLOCK_ENTITIES.register("lab_door", () ->
                    BlockEntityType.Builder.of(LabDoorBlockEntity::new,
                            TokamakBlocks.LAB_DOOR.get(), TokamakBlocks.LAB_BIG_DOOR.get()).build(null));

    /**
     * The suit-swap entity attaches only to LAB_SUIT_SWAP.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LabSuitSwapBlockEntity>> LAB_SUIT_SWAP =
            BLOCK_ENTITIES.register("lab_suit_swap", () ->
                    BlockEntityType.Builder.of(LabSuitSwapBlockEntity::new, TokamakBlocks.LAB_SUIT_SWAP.get()).build(null));

    /**
     * The cooling fan entity attaches only to COOLING_FAN. COOLING_BLOCK has no entity type in
     * this class.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CoolingFanBlockEntity>> COOLING_FAN =
            BLOCK_ENTITIES.register("cooling_fan", () ->
                    BlockEntityType.Builder.of(CoolingFanBlockEntity::new, TokamakBlocks.COOLING_FAN.get()).build(null));

    /**
     * This is a static holder and cannot be instantiated.
     */
    private TokamakBlockEntities() {
    }
}
