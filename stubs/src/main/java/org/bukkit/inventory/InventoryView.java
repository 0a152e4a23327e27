// Stand-in for the Bukkit InventoryView (see README): the open inventory, or the player's own one ("Crafting").
package org.bukkit.inventory;

public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    /**
     * May be null here; Bukkit's never is.
     */
    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return top != null ? top.getTitle() : "Crafting";
    }
}
