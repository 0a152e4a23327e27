// Stand-in for the Bukkit LeatherArmorMeta (see README).
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {

    void setColor(Color color);
}
