// Stand-in for Minecraft's Player: what it holds in each hand and wears in its four armor slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    private static final int HEAD_SLOT = 3;

    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offhand = ItemStack.EMPTY;
    private final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));

    public Player() {
        super(0.6, 1.8, 1.62);
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }

    public Iterable<ItemStack> getArmorSlots() {
        return armor;
    }

    // Setters for the stand-in client

    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }

    public void setOffhandItem(ItemStack stack) {
        offhand = stack;
    }

    public void setHeadItem(ItemStack stack) {
        armor.set(HEAD_SLOT, stack);
    }
}
