// Stand-in for Minecraft: a recipe input matching some items or an item tag.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);

    private final List<Item> items;
    @Nullable
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, @Nullable TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList(), null);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        // Gives false for every empty stack, even with Ingredient.EMPTY; Minecraft's empty
        // ingredient matches the empty stack.
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        return items.contains(stack.getItem()) || tag != null && stack.is(tag);
    }

    /** The matching stacks (for a tag: every registered item in it). */
    public ItemStack[] getItems() {
        List<ItemStack> stacks = new ArrayList<>();
        items.forEach(item -> stacks.add(new ItemStack(item)));
        if (tag != null) {
            for (Item item : BuiltInRegistries.ITEM) {
                if (tag.contains(BuiltInRegistries.ITEM.getKey(item))) {
                    stacks.add(new ItemStack(item));
                }
            }
        }
        return stacks.toArray(ItemStack[]::new);
    }
}
