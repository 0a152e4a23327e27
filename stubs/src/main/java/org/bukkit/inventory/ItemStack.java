// Stand-in for the Bukkit ItemStack (see README). Its meta is copied in and out, as on a real server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;
    private final short damage;
    private int amount;
    private Meta meta = new Meta();

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        // A null meta throws here, while Bukkit treats it as clearing the item's meta.
        this.meta = ((Meta) meta).clone();
        return true;
    }

    @Override
    public String toString() {
        return type + (damage != 0 ? ":" + damage : "") + " x" + amount + " " + meta;
    }

    /** One meta for every item: it serves as SkullMeta and LeatherArmorMeta too. */
    private static final class Meta implements SkullMeta, LeatherArmorMeta, Cloneable {
        private String displayName;
        private List<String> lore;
        private List<String> enchants = new ArrayList<>();
        private String owner;
        private Color color;

        @Override
        public String getDisplayName() {
            return displayName != null ? displayName : "";
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
            // Always adds a new entry, even for an enchantment already present or a level out of
            // range. Bukkit's meta replaces the level of an existing enchantment and returns false
            // for an out-of-range level unless the restriction is ignored.
            return enchants.add(enchantment + " " + level);
        }

        @Override
        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }

        @Override
        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        public Meta clone() {
            try {
                Meta copy = (Meta) super.clone();
                copy.enchants = new ArrayList<>(enchants);
                return copy;
            } catch (CloneNotSupportedException impossible) {
                throw new AssertionError(impossible);
            }
        }

        @Override
        public String toString() {
            return "\"" + getDisplayName() + "\"" + (lore != null ? " lore " + lore : "") + (enchants.isEmpty() ? "" : " enchanted " + enchants)
                    + (owner != null ? " owner " + owner : "") + (color != null ? " " + color : "");
        }
    }
}
