// Stand-in for the Bukkit SkullMeta (see README).
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

    boolean setOwner(String owner);
}
