/*
 * Stores up to four armor pieces for one owner and exchanges them with what that owner wears
 * whenever they walk into the doorway box at the block. serverTick looks up the owner, tests their
 * position against passage(), and calls swap only on the tick they enter, so standing in the
 * doorway does not swap back and forth. equip, giveArmor and swap change the stored list, then
 * sync marks the block dirty and sends a block update. The update tag reuses the saved NBT, so
 * clients see the same armor and owner as the server.
 */
package dev.garderix.mekanism_tokamak.block;

import dev.garderix.mekanism_tokamak.registry.TokamakBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Four-slot swap: when its owner steps into the doorway, whatever they wear
 * changes places with what the block holds. Outside creative mode, a worn piece
 * that prevents armor change (Curse of Binding) stays in place.
 */
public class LabSuitSwapBlockEntity extends BlockEntity {
    /**
     * Stored pieces are indexed by each slot's getIndex(), which for these four armor slots runs
     * from 0 to 3 and so fits the four-entry list.
     */
    private static final EquipmentSlot[] ARMOR = {
        EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
    };

    private final NonNullList<ItemStack> armor = NonNullList.withSize(ARMOR.length, ItemStack.EMPTY);
    @Nullable
    private UUID owner;
    /**
     * Whether the owner stood in the doorway on the previous tick; it is not saved, so it starts
     * false after loading.
     */
    private boolean ownerInside;

    public LabSuitSwapBlockEntity(BlockPos pos, BlockState state) {
        super(TokamakBlockEntities.LAB_SUIT_SWAP.get(), pos, state);
    }

    /**
     * Takes the stack's own slot first and falls back to Equipable; any non-armor result, such as
     * a shield's offhand slot, becomes null.
     */
    @Nullable
    public static EquipmentSlot armorSlot(ItemStack stack) {
        EquipmentSlot slot = stack.getEquipmentSlot();
        if (slot == null) {
            Equipable equipable = Equipable.get(stack);
            slot = equipable == null ? null : equipable.getEquipmentSlot();
        }
        return slot != null && slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR ? slot : null;
    }

    public static boolean isArmor(ItemStack stack) {
        return !stack.isEmpty() && armorSlot(stack) != null;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        setChanged();
    }

    /**
     * An unowned block accepts every player.
     */
    public boolean isOwner(Player player) {
        return owner == null || owner.equals(player.getUUID());
    }

    public boolean isEmpty() {
        return armor.stream().allMatch(ItemStack::isEmpty);
    }

    public ItemStack getArmor(EquipmentSlot slot) {
        return armor.get(slot.getIndex());
    }

    /**
     * Stores one item from the held stack. If the held stack is used up, the armor previously
     * in that slot is returned; otherwise it goes to the inventory and the rest of the held stack is returned.
     */
    public ItemStack equip(ItemStack held, Player player) {
        // Example: with two boots in hand, one is stored, the old boots go to the inventory and
        // the remaining boot is returned; with a single helmet the hand empties, so the old helmet
        // is returned to take its place.
        EquipmentSlot slot = armorSlot(held);
        if (slot == null) return held;
        // The first player to equip an unowned block claims it.
        if (owner == null) owner = player.getUUID();
        ItemStack previous = armor.get(slot.getIndex());
        armor.set(slot.getIndex(), held.split(1));
        playEquipSound();
        sync();
        if (held.isEmpty()) return previous;
        player.getInventory().placeItemBackInInventory(previous);
        return held;
    }

    /** Returns the entire loadout to the player's inventory. */
    public void giveArmor(Player player) {
        for (int i = 0; i < armor.size(); i++) {
            player.getInventory().placeItemBackInInventory(armor.get(i));
            armor.set(i, ItemStack.EMPTY);
        }
        playEquipSound();
        sync();
    }

    public void dropArmor() {
        for (int i = 0; i < armor.size(); i++) {
            // Spills each stored piece at the block's center and empties its slot.
            Containers.dropItemStack(level, worldPosition.getX() + .5, worldPosition.getY() + .5, worldPosition.getZ() + .5, armor.get(i));
            armor.set(i, ItemStack.EMPTY);
        }
    }

    public void serverTick() {
        // An owner who is not in this level gives null, which counts as outside and resets
        // ownerInside.
        Player player = owner == null ? null : level.getPlayerByUUID(owner);
        boolean inside = player != null && !player.isSpectator() && passage().contains(player.position());
        // Swaps only on the tick the owner enters, not while they stay inside.
        if (inside && !ownerInside) swap(player);
        ownerInside = inside;
    }

    /** Narrow doorway box, two blocks tall, rotated with the block's facing. */
    private AABB passage() {
        Direction facing = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        double x = worldPosition.getX(), y = worldPosition.getY(), z = worldPosition.getZ();
        // A Z-facing block spans its full depth along z but only x+0.1875 to x+0.8125 (10/16 of a
        // block); other facings get the same box rotated.
        if (facing.getAxis() == Direction.Axis.Z) return new AABB(x + .1875, y, z, x + .8125, y + 2, z + 1);
        return new AABB(x, y, z + .1875, x + 1, y + 2, z + .8125);
    }

    private void swap(Player player) {
        boolean changed = false;
        for (EquipmentSlot slot : ARMOR) {
            ItemStack worn = player.getItemBySlot(slot), stored = armor.get(slot.getIndex());
            // Slots empty on both sides are skipped, so changed stays false and no sound plays
            // when nothing moves.
            if (worn.isEmpty() && stored.isEmpty()) continue;
            // A cursed worn piece keeps both that slot and the stored piece untouched.
            if (!player.isCreative() && EnchantmentHelper.has(worn, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE)) continue;
            player.setItemSlot(slot, stored);
            armor.set(slot.getIndex(), worn);
            changed = true;
        }
        if (changed) {
            playEquipSound();
            sync();
        }
    }

    private void playEquipSound() {
        level.playSound(null, worldPosition, SoundEvents.ARMOR_EQUIP_GENERIC.value(), SoundSource.BLOCKS, 1, 1);
    }

    private void sync() {
        setChanged();
        // The block update makes the server send getUpdatePacket, which carries getUpdateTag to
        // clients.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Passing true writes the item list even when every slot is empty.
        ContainerHelper.saveAllItems(tag, armor, true, registries);
        if (owner != null) tag.putUUID("owner", owner);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // loadAllItems only fills slots named in the tag, so slots are cleared first or emptied
        // pieces would linger after an update.
        for (int i = 0; i < armor.size(); i++) armor.set(i, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, armor, registries);
        owner = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
