// Stand-in for Mekanism: an amount (mB) of one chemical; mutable like an ItemStack.
package mekanism.api.chemical;

import mekanism.common.registration.impl.ChemicalDeferredRegister;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public final class ChemicalStack {

    public static final ChemicalStack EMPTY = new ChemicalStack(null, 0);

    private final Chemical chemical;
    private long amount;

    public ChemicalStack(Chemical chemical, long amount) {
        this.chemical = chemical;
        this.amount = amount;
    }

    public Chemical getChemical() {
        return chemical;
    }

    public long getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(long amount) {
        if (this != EMPTY) {
            this.amount = amount;
        }
    }

    public void grow(long amount) {
        setAmount(this.amount + amount);
    }

    public void shrink(long amount) {
        setAmount(this.amount - amount);
    }

    public boolean isEmpty() {
        return this == EMPTY || chemical == null || amount <= 0;
    }

    public boolean is(Chemical chemical) {
        return !isEmpty() && this.chemical == chemical;
    }

    public ChemicalStack copy() {
        return isEmpty() ? EMPTY : new ChemicalStack(chemical, amount);
    }

    public ChemicalStack copyWithAmount(long amount) {
        return isEmpty() || amount <= 0 ? EMPTY : new ChemicalStack(chemical, amount);
    }

    /** Saves as {id, amount}; an empty stack saves as an empty tag. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        if (!isEmpty()) {
            tag.putString("id", chemical.getRegistryName().toString());
            tag.putLong("amount", amount);
        }
        return tag;
    }

    /**
     * In this stub, a tag without an id or with an unknown id gives EMPTY, and no registry lookup
     * provider is needed. Mekanism's parse takes a lookup provider and returns an Optional.
     */
    public static ChemicalStack parse(CompoundTag tag) {
        if (!tag.contains("id")) {
            return EMPTY;
        }
        Chemical chemical = ChemicalDeferredRegister.REGISTRY.get(ResourceLocation.parse(tag.getString("id")));
        return chemical == null ? EMPTY : new ChemicalStack(chemical, tag.getLong("amount"));
    }

    @Override
    public String toString() {
        return isEmpty() ? "ChemicalStack.EMPTY" : getAmount() + " mB " + chemical.getRegistryName();
    }
}
