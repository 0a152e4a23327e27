// Stand-in for the Bukkit Inventory (see README): slots holding item stacks, and a title.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {

    private final ItemStack[] items;
    private final String title;

    /**
     * No check that size is a multiple of 9, which Bukkit's createInventory enforces.
     */
    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }
}
