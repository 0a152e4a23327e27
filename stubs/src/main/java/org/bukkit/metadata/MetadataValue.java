// Stand-in for the Bukkit MetadataValue (see README).
package org.bukkit.metadata;

public class MetadataValue {

    private final Object value;

    protected MetadataValue(Object value) {
        this.value = value;
    }

    public String asString() {
        return String.valueOf(value);
    }
}
