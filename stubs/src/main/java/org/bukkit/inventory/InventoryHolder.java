// Stand-in for the Bukkit InventoryHolder (see README).
package org.bukkit.inventory;

/**
 * Empty, unlike Bukkit's, which declares getInventory().
 */
public interface InventoryHolder {
}
