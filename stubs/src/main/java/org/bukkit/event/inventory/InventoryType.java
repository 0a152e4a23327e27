// Stand-in for the Bukkit InventoryType (see README).
package org.bukkit.event.inventory;

/**
 * Only BREWING exists, unlike Bukkit's full enum.
 */
public enum InventoryType {
    BREWING(5);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
