// Stand-in for the Bukkit Color (see README).
package org.bukkit;

public final class Color {

    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * No 0–255 check here, while Bukkit throws for values outside that range.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    @Override
    public String toString() {
        return "Color(" + red + "," + green + "," + blue + ")";
    }
}
