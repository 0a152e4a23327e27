// Stand-in for the Bukkit InventoryClickEvent (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final InventoryView view;
    private final HumanEntity who;
    private final ItemStack current;

    /**
     * Unlike Bukkit, no slot or click type; the item is passed in.
     */
    public InventoryClickEvent(InventoryView view, HumanEntity who, ItemStack current) {
        this.view = view;
        this.who = who;
        this.current = current;
    }

    public InventoryView getView() {
        return view;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public ItemStack getCurrentItem() {
        return current;
    }
}
