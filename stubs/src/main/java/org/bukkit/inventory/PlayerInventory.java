// Stand-in for the Bukkit PlayerInventory (see README): 36 slots, helmet, boots and the held slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    private ItemStack helmet;
    private ItemStack boots;
    private int heldItemSlot;

    public PlayerInventory() {
        super(36, "Crafting");
    }

    @Override
    public void clear() {
        super.clear();
        helmet = null;
        boots = null;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet == null || helmet.getType() == Material.AIR ? null : helmet;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots == null || boots.getType() == Material.AIR ? null : boots;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    /**
     * No range check here, unlike Bukkit, which throws IllegalArgumentException for a slot outside
     * 0 to 8.
     */
    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
