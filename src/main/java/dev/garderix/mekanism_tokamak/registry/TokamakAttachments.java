package dev.garderix.mekanism_tokamak.registry;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Data attachment types. {@link #PLASMA_ACTIVE} has no serializer, so it is
 * not saved.
 */
public final class TokamakAttachments {

    /**
     * This register's holders resolve only once it is attached to the mod event bus.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "mekanism_tokamak");

    /** Plasma-active flag; defaults to {@code false}. */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> PLASMA_ACTIVE =
            ATTACHMENTS.register("plasma_active", () -> AttachmentType.builder(() -> false).build());

    /**
     * Holder class only.
     */
    private TokamakAttachments() {
    }
}
