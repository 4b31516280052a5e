/*
 * Registers item data components. STORED_PLASMA holds an int that is saved with Codec.INT and sent
 * to clients as a VarInt; the creative tab uses it to preset a fully charged plasma gun.
 */
package dev.garderix.mekanism_tokamak.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Data component registrations. */
public final class TokamakDataComponents {

    /**
     * createDataComponents provides registerComponentType, which takes a builder lambda for each
     * component.
     */
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "mekanism_tokamak");

    /** Stored plasma amount; persisted and synced to clients. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> STORED_PLASMA =
            COMPONENTS.registerComponentType("stored_plasma", builder -> builder
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.VAR_INT));

    /**
     * This is a static holder and cannot be instantiated.
     */
    private TokamakDataComponents() {
    }
}
