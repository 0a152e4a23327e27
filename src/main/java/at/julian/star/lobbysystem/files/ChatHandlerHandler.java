/*
 * Reads the chat settings file chat/chathandler.yml once, when the object is built, and serves the
 * prefix, format, permission and enabled flag under the Chathandler section from that loaded copy,
 * so edits to the file only show up in a new instance.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class ChatHandlerHandler {

    File chatFile;
    YamlConfiguration cfg;

    public ChatHandlerHandler(Main plugin) {
        chatFile = new File("plugins/" + plugin.getName() + "/chat/chathandler.yml");

        if (chatFile.exists()) {
            plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6chathandler.yml §asuccessfully loaded");
        }

        cfg = YamlConfiguration.loadConfiguration(chatFile);
    }

    public String getChatPrefix(){
        return cfg.getString("Chathandler.prefix");
    }

    public String getChatFormat(){
        return cfg.getString("Chathandler.format");
    }

    public String getChatColorPerm(){
        return cfg.getString("Chathandler.permission");
    }

    /**
     * A missing file or key reads as false, so chat handling stays off unless enabled is set to
     * true.
     */
    public boolean getChatEnabled(){
        return cfg.getBoolean("Chathandler.enabled");
    }
}
