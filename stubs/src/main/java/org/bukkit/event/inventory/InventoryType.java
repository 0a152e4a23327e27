// Stand-in for the Bukkit InventoryType (see README).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), BREWING(5), PLAYER(36);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
