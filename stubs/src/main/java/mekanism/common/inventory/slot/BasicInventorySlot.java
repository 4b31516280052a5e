// Stand-in for Mekanism: an item slot with insert/extract rules, a validator, a listener and a GUI position.
package mekanism.common.inventory.slot;

import java.util.function.BiPredicate;
import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.IContentsListener;
import mekanism.api.inventory.IInventorySlot;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class BasicInventorySlot implements IInventorySlot {

    protected static final BiPredicate<ItemStack, AutomationType> ALWAYS = (stack, type) -> true;
    protected static final BiPredicate<ItemStack, AutomationType> INTERNAL_ONLY = (stack, type) -> type == AutomationType.INTERNAL;
    protected static final BiPredicate<ItemStack, AutomationType> NOT_EXTERNAL = (stack, type) -> type != AutomationType.EXTERNAL;

    private final BiPredicate<ItemStack, AutomationType> canExtract;
    private final BiPredicate<ItemStack, AutomationType> canInsert;
    private final Predicate<ItemStack> validator;
    @Nullable
    private final IContentsListener listener;
    protected ItemStack current = ItemStack.EMPTY;

    /**
     * x and y are ignored and no GUI position is kept, whereas Mekanism's slot stores them to
     * place the container slot it creates.
     */
    protected BasicInventorySlot(BiPredicate<ItemStack, AutomationType> canExtract, BiPredicate<ItemStack, AutomationType> canInsert,
                                 Predicate<ItemStack> validator, @Nullable IContentsListener listener, int x, int y) {
        this.canExtract = canExtract;
        this.canInsert = canInsert;
        this.validator = validator;
        this.listener = listener;
    }

    @Override
    public ItemStack getStack() {
        return current;
    }

    @Override
    public void setStack(ItemStack stack) {
        current = stack.isEmpty() ? ItemStack.EMPTY : stack;
        onContentsChanged();
    }

    @Override
    public ItemStack insertItem(ItemStack stack, Action action, AutomationType automationType) {
        if (stack.isEmpty() || !isItemValid(stack) || !canInsert.test(stack, automationType)
                || !(current.isEmpty() || ItemStack.isSameItemSameComponents(current, stack))) {
            return stack;
        }
        int accepted = Math.min(stack.getCount(), getLimit(stack) - current.getCount());
        if (accepted <= 0) {
            return stack;
        }
        if (action.execute()) {
            if (current.isEmpty()) {
                current = stack.copyWithCount(accepted);
            } else {
                current.grow(accepted);
            }
            onContentsChanged();
        }
        return stack.copyWithCount(stack.getCount() - accepted);
    }

    @Override
    public ItemStack extractItem(int amount, Action action, AutomationType automationType) {
        if (current.isEmpty() || amount <= 0 || !canExtract.test(current, automationType)) {
            return ItemStack.EMPTY;
        }
        ItemStack out = current.copyWithCount(Math.min(amount, current.getCount()));
        if (action.execute()) {
            current.shrink(out.getCount());
            if (current.isEmpty()) {
                current = ItemStack.EMPTY;
            }
            onContentsChanged();
        }
        return out;
    }

    @Override
    public int getLimit(ItemStack stack) {
        return (stack.isEmpty() ? current : stack).getMaxStackSize();
    }

    @Override
    public boolean isItemValid(ItemStack stack) {
        return validator.test(stack);
    }

    @Override
    public void onContentsChanged() {
        if (listener != null) {
            listener.onContentsChanged();
        }
    }

    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        if (!current.isEmpty()) {
            tag.put("item", current.save(provider));
        }
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        current = tag.contains("item") ? ItemStack.parseOptional(provider, tag.getCompound("item")) : ItemStack.EMPTY;
    }
}
