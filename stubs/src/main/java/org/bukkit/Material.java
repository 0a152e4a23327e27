// Stand-in for the Bukkit Material (see README): the materials that the plug-in and its config files name.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS_BLOCK, GLASS, REDSTONE_BLOCK, LIGHT_WEIGHTED_PRESSURE_PLATE,
    RED_WOOL, BLUE_WOOL, YELLOW_WOOL, LIME_WOOL, GRAY_STAINED_GLASS_PANE,
    COMPASS, BLAZE_ROD, CHEST, NETHER_STAR, MAGMA_CREAM, RED_BED, FIREWORK_ROCKET,
    LIME_DYE, PURPLE_DYE, ORANGE_DYE, GRAY_DYE, LEATHER_BOOTS, DIAMOND_HOE, BARRIER, EMERALD,
    PLAYER_HEAD, SKELETON_SKULL, LEGACY_SKULL_ITEM;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException unknown) {
            return null;
        }
    }
}
