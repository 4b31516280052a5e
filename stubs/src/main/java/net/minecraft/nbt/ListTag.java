// Stand-in for Minecraft: an NBT list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Adds tags of any type without the element type check Minecraft's ListTag makes.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public byte getElementType() {
        return isEmpty() ? TAG_END : get(0).getId();
    }

    @Override
    public ListTag copy() {
        ListTag l = new ListTag();
        forEach(t -> l.add(t.copy()));
        return l;
    }

    public int getInt(int i) {
        return i < size() && get(i) instanceof Value v && v.value() instanceof Integer n ? n : 0;
    }

    public CompoundTag getCompound(int i) {
        return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
