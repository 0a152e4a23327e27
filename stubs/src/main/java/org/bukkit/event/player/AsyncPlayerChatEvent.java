// Stand-in for the Bukkit AsyncPlayerChatEvent (see README): the line is String.format(format, name, message).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {

    private String message;
    private String format = "<%1$s> %2$s";

    public AsyncPlayerChatEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFormat() {
        return format;
    }

    /**
     * No check here, while Bukkit tries the format and throws if it is invalid.
     */
    public void setFormat(String format) {
        this.format = format;
    }
}
