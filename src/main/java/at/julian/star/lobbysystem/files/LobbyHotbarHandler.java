/*
 * Reads the lobby hotbar settings from hotbar/hotbar.yml under the plugin's folder: the switch
 * sound and the name, material, lore and slot of the Playerhider, Lobbyswitcher, Compass, Shop and
 * Friends items. The YAML is parsed once in the constructor and each getter reads one key from
 * that copy. Display names have every "&" turned into "§", the Minecraft colour-code character.
 * Unknown material names come back as null from Material.getMaterial, while unknown sound names
 * make getSound throw.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;

public class LobbyHotbarHandler {

    File lobbyFile;
    YamlConfiguration cfg;

    /**
     * Loading runs whether or not the file exists. The success message is only printed when it
     * does, and a missing file leaves every key unset.
     */
    public LobbyHotbarHandler(Main plugin) {
        lobbyFile = new File("plugins/" + plugin.getName() + "/hotbar/hotbar.yml");

        if (lobbyFile.exists()) {
            plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6hotbar.yml §asuccessfully loaded");

        }

        cfg = YamlConfiguration.loadConfiguration(lobbyFile);
    }

    public Boolean getSoundenabled() {
        return cfg.getBoolean("HotBarItems.SwitchSound.enabled");
    }

    public Boolean getSoundOnlyAtItems() {
        return cfg.getBoolean("HotBarItems.SwitchSound.onlyAtItems");
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a name that is not a Sound constant, and
     * NullPointerException when the key is missing.
     */
    public Sound getSound() {
        return Sound.valueOf(cfg.getString("HotBarItems.SwitchSound.sound"));
    }

    /**
     * Both the volume and the pitch are stored as doubles and narrowed to float for the
     * sound-playing API. A missing key gives 0.
     */
    public Float getValue() {
        return (float) cfg.getDouble("HotBarItems.SwitchSound.value");
    }

    public Float getPitch() {
        return (float) cfg.getDouble("HotBarItems.SwitchSound.pitch");
    }

    /**
     * Removes every "/", not only a leading one, so "/lobby" becomes "lobby" and "/warp a/b"
     * becomes "warp ab". The arg value selects the item section, for example "Compass". A missing
     * Command key makes the replace call throw NullPointerException.
     */
    public String getCommand(String arg) {
        String command = cfg.getString("HotBarItems." + arg + ".Command");

        command = command.replace("/", "");

        return command;
    }

    /**
     * Like the other name getters, this throws NullPointerException when the Name key is missing,
     * because replace is called on the result.
     */
    public String getPlayerhiderName() {
        return cfg.getString("HotBarItems.Playerhider.Name").replace("&", "§");
    }

    public Material getPlayerhiderMaterial() {
        return Material.getMaterial(cfg.getString("HotBarItems.Playerhider.Material"));
    }

    public List<String> getPlayerhiderLore() {
        return (List<String>) cfg.getList("HotBarItems.Playerhider.Lore");
    }

    /**
     * getInt returns 0 for a missing key, so an unset slot puts the item in the first hotbar slot.
     */
    public Integer getPlayerhiderSlot() {
        return cfg.getInt("HotBarItems.Playerhider.Slot");
    }


    /**
     * Only the slot is read for SelectedGadget; this file has no name, material or lore getters
     * for it.
     */
    public Integer getSelectedGadgetSlot() {
        return cfg.getInt("HotBarItems.SelectedGadget.Slot");
    }

    public String getLobbyswitcherName() {
        return cfg.getString("HotBarItems.Lobbyswitcher.Name").replace("&", "§");
    }

    public Material getLobbyswitcherMaterial() {
        return Material.getMaterial(cfg.getString("HotBarItems.Lobbyswitcher.Material"));
    }

    public List<String> getLobbyswitcherLore() {
        return (List<String>) cfg.getList("HotBarItems.Lobbyswitcher.Lore");
    }

    public Integer getLobbyswitcherSlot() {
        return cfg.getInt("HotBarItems.Lobbyswitcher.Slot");
    }


    public String getCompassName() {
        return cfg.getString("HotBarItems.Compass.Name").replace("&", "§");
    }

    public Material getCompassMaterial() {
        return Material.getMaterial(cfg.getString("HotBarItems.Compass.Material"));
    }

    public List<String> getCompassLore() {
        return (List<String>) cfg.getList("HotBarItems.Compass.Lore");
    }

    public Integer getCompassSlot() {
        return cfg.getInt("HotBarItems.Compass.Slot");
    }

    public String getShopName() {
        return cfg.getString("HotBarItems.Shop.Name").replace("&", "§");
    }

    public Material getShopMaterial() {
        return Material.getMaterial(cfg.getString("HotBarItems.Shop.Material"));
    }

    public List<String> getShopLore() {
        return (List<String>) cfg.getList("HotBarItems.Shop.Lore");
    }

    public Integer getShopSlot() {
        return cfg.getInt("HotBarItems.Shop.Slot");
    }

    public String getFriendsName() {
        return cfg.getString("HotBarItems.Friends.Name").replace("&", "§");
    }

    public Material getFriendsMaterial() {
        return Material.getMaterial(cfg.getString("HotBarItems.Friends.Material"));
    }

    public List<String> getFriendsLore() {
        return (List<String>) cfg.getList("HotBarItems.Friends.Lore");
    }

    public Integer getFriendsSlot() {
        return cfg.getInt("HotBarItems.Friends.Slot");
    }

}
