/*
 * Loads shop.yml once and serves the settings of four shop menus: a first menu with one section
 * per game key, a boots menu, a gadget menu for the paintball gun and a heads menu. Numbered
 * entries live under bootsN and headN, with N starting at 1. getBoots and getHeads count those
 * entries, and ids 1 up to that count reach every counted entry through the id-based getters. Each
 * getter queries the cached YamlConfiguration on every call, so a missing key gives Bukkit's
 * default: null for strings and lists, 0 for numbers and false for booleans.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.configuration.file.YamlConfiguration;

public class ShopHandler {

	File file;
	YamlConfiguration cfg;

	public ShopHandler(Main plugin) {
		this.file = new File("plugins/" + plugin.getName() + "/hotbar/shop/shop.yml");
		if (file.exists()) {
			plugin.sendConsoleMessage(ConfigHandler.getPrefix() + " §6shop.yml §asuccessfully loaded");
		}
		this.cfg = YamlConfiguration.loadConfiguration(this.file);
	}

	public String getMessageBought() {
		return cfg.getString("Inventory.messages.bought");
	}

	public String getMessageNotEnoughMoney() {
		return cfg.getString("Inventory.messages.notEnoughMoney");
	}

	public String getMessageSelect() {
		return cfg.getString("Inventory.messages.select");
	}

	public Integer getSize() {
		return cfg.getInt("Inventory.firstInv.size");
	}

	public String getName() {
		return cfg.getString("Inventory.firstInv.name");
	}

	public Material getGamesFillMaterial() {
		// Material.getMaterial returns null for a name that matches no material, and the same
		// holds for the other Material.getMaterial lookups below.
		return Material.getMaterial(cfg.getString("Inventory.firstInv.fill.material"));
	}

	public Boolean getGamesFillEnabled() {
		return cfg.getBoolean("Inventory.firstInv.fill.enabled");
	}

	public Boolean getEnabled(String game) {
		// The game key names a subsection of firstInv, so this returns false when that game has no
		// section.
		return cfg.getBoolean("Inventory.firstInv." + game + ".enabled");
	}

	public Material getGamesMaterial(String game) {
		return Material.getMaterial(cfg.getString("Inventory.firstInv." + game + ".material"));
	}

	public String getGamesLocation(String game) {
		return cfg.getString("Inventory.firstInv." + game + ".location");
	}

	public Integer getGamesSlot(String game) {
		// Returns 0 when the game has no slot key.
		return cfg.getInt("Inventory.firstInv." + game + ".slot");
	}

	public String getGamesName(String game) {
		return cfg.getString("Inventory.firstInv." + game + ".name");
	}

	@SuppressWarnings("unchecked")
	public List<String> getGamesLore(String game) {
		return (List<String>) cfg.getList("Inventory.firstInv." + game + ".lore");
	}

	public Integer getBootsSize() {
		return cfg.getInt("Inventory.bootsInv.size");
	}

	public String getBootsName() {
		return cfg.getString("Inventory.bootsInv.name");
	}

	/**
	 * Counts consecutive boots sections by their name key, starting at boots1 and stopping at the
	 * first gap. With boots1 to boots3 present and boots4 missing the result is 3, even if boots5
	 * exists. At most 19 entries are counted because i stays below 20.
	 */
	public Integer getBoots() {
		Integer anzahl = 0;
		for (int i = 1; i < 20; i++) {
			try {
				if (cfg.getString("Inventory.bootsInv.boots" + i + ".name") == null) {
					return anzahl;
				}
			} catch (Exception e) {
				return anzahl;
			}
			anzahl++;
		}
		return anzahl;
	}

	public Material getBootsFillMaterial() {
		return Material.getMaterial(cfg.getString("Inventory.bootsInv.fill.material"));
	}

	public Boolean getBootsFillEnabled() {
		return cfg.getBoolean("Inventory.bootsInv.fill.enabled");
	}

	public Material getBootsMaterial(Integer id) {
		return Material.getMaterial(cfg.getString("Inventory.bootsInv.boots" + id + ".material"));
	}

	public String getBootsType(Integer id) {
		return cfg.getString("Inventory.bootsInv.boots" + id + ".type");
	}

	public Particle getBootsEffect(Integer id) {
		// Particle.valueOf needs the exact enum constant name. An unknown name throws
		// IllegalArgumentException and a missing key throws NullPointerException.
		return Particle.valueOf(cfg.getString("Inventory.bootsInv.boots" + id + ".effect"));
	}

	public Material getBootsBlockMaterial(Integer id) {
		return Material.getMaterial(cfg.getString("Inventory.bootsInv.boots" + id + ".block"));
	}

	public Double getBootsPrice(Integer id) {
		// Returns 0.0 when no price is set.
		return cfg.getDouble("Inventory.bootsInv.boots" + id + ".price");
	}

	public Integer getBootsSlot(Integer id) {
		return cfg.getInt("Inventory.bootsInv.boots" + id + ".slot");
	}

	public String getBootsName(Integer id) {
		return cfg.getString("Inventory.bootsInv.boots" + id + ".name");
	}

	public String getBootsRemoveName() {
		return cfg.getString("Inventory.bootsInv.remove.name");
	}

	public Material getBootsRemoveMaterial() {
		return Material.getMaterial(cfg.getString("Inventory.bootsInv.remove.material"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getBootsRemoveLore() {
		return (List<String>) cfg.getList("Inventory.bootsInv.remove.lore");
	}

	public Integer getBootsRemoveSlot() {
		return cfg.getInt("Inventory.bootsInv.remove.slot");
	}

	// R,G,B
	public Color getBootsColor(Integer id) {
		// Each missing component reads as 0, so an entry without colour keys gives black.
		// Color.fromRGB rejects components outside 0 to 255 with IllegalArgumentException.
		Integer red = cfg.getInt("Inventory.bootsInv.boots" + id + ".color.red");
		Integer green = cfg.getInt("Inventory.bootsInv.boots" + id + ".color.green");
		Integer blue = cfg.getInt("Inventory.bootsInv.boots" + id + ".color.blue");
		return Color.fromRGB(red, green, blue);
	}

	public String getBootsShoesName(Integer id) {
		// Reads the bootsname key, which is separate from the name key that getBootsName(id) reads
		// and that getBoots counts on.
		return cfg.getString("Inventory.bootsInv.boots" + id + ".bootsname");
	}

	@SuppressWarnings("unchecked")
	public List<String> getBootsLore(Integer id) {
		return (List<String>) cfg.getList("Inventory.bootsInv.boots" + id + ".lore");
	}

	public Integer getGadgetSize() {
		return cfg.getInt("Inventory.gadgetInv.size");
	}

	public String getGadgetName() {
		return cfg.getString("Inventory.gadgetInv.name");
	}

	public Material getGadgetFillMaterial() {
		return Material.getMaterial(cfg.getString("Inventory.gadgetInv.fill.material"));
	}

	public Boolean getGadgetFillEnabled() {
		return cfg.getBoolean("Inventory.gadgetInv.fill.enabled");
	}

	public Material getGadgetGunMaterial() {
		return Material.getMaterial(cfg.getString("Inventory.gadgetInv.paintballgun.material"));
	}

	public Double getGadgetGunPrice() {
		return cfg.getDouble("Inventory.gadgetInv.paintballgun.price");
	}

	public Integer getGadgetGunSlot() {
		return cfg.getInt("Inventory.gadgetInv.paintballgun.slot");
	}

	public String getGadgetGunName() {
		return cfg.getString("Inventory.gadgetInv.paintballgun.name");
	}

	public String getGadgetRemoveName() {
		return cfg.getString("Inventory.gadgetInv.remove.name");
	}

	public Material getGadgetRemoveMaterial() {
		return Material.getMaterial(cfg.getString("Inventory.gadgetInv.remove.material"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getGadgetRemoveLore() {
		return (List<String>) cfg.getList("Inventory.gadgetInv.remove.lore");
	}

	public Integer getGadgetRemoveSlot() {
		return cfg.getInt("Inventory.gadgetInv.remove.slot");
	}

	public String getGadgetGunInvName() {
		return cfg.getString("Inventory.gadgetInv.paintballgun.gunname");
	}

	public Integer getGadgetGunWaitSeconds() {
		return cfg.getInt("Inventory.gadgetInv.paintballgun.waitseconds");
	}

	@SuppressWarnings("unchecked")
	public List<String> getGadgetGunRandomBlocks() {
		return (List<String>) cfg.getList("Inventory.gadgetInv.paintballgun.blocks");
	}

	public Integer getGadgetGunEffectSeconds() {
		return cfg.getInt("Inventory.gadgetInv.paintballgun.effectseconds");
	}

	public String getGadgetGunWaitMessage() {
		return cfg.getString("Inventory.gadgetInv.paintballgun.waitmessage");
	}

	@SuppressWarnings("unchecked")
	public List<String> getGadgetGunLore() {
		return (List<String>) cfg.getList("Inventory.gadgetInv.paintballgun.lore");
	}

	public String getGadgetGunRange() {
		// Returned as the raw string and not parsed into a number.
		return cfg.getString("Inventory.gadgetInv.paintballgun.range");
	}

	public Integer getHeadsSize() {
		return cfg.getInt("Inventory.headInv.size");
	}

	public String getHeadsName() {
		return cfg.getString("Inventory.headInv.name");
	}

	/**
	 * Counts the same way as getBoots, over head1, head2 and onward by their name key, up to 19
	 * entries.
	 */
	public Integer getHeads() {
		Integer anzahl = 0;
		for (int i = 1; i < 20; i++) {
			try {
				if (cfg.getString("Inventory.headInv.head" + i + ".name") == null) {
					return anzahl;
				}
			} catch (Exception e) {
				return anzahl;
			}
			anzahl++;
		}
		return anzahl;
	}

	public Integer getHeadsSlot(Integer id) {
		return cfg.getInt("Inventory.headInv.head" + id + ".slot");
	}

	public Double getHeadsPrice(Integer id) {
		return cfg.getDouble("Inventory.headInv.head" + id + ".price");
	}

	public Material getHeadsFillMaterial() {
		return Material.getMaterial(cfg.getString("Inventory.headInv.fill.material"));
	}

	public Boolean getHeadsFillEnabled() {
		return cfg.getBoolean("Inventory.headInv.fill.enabled");
	}

	public String getHeadsType(Integer id) {
		return cfg.getString("Inventory.headInv.head" + id + ".type");
	}

	@SuppressWarnings("deprecation")
	public Material getHeadsMaterial(Integer id) {
		// The type is compared without regard to case. "block" reads the material key, "skull"
		// always gives PLAYER_HEAD and ignores that key, and any other type gives AIR. A head with
		// no type key makes getHeadsType return null, so this call throws NullPointerException.
		if (getHeadsType(id).equalsIgnoreCase("block")) {
			return Material.getMaterial(cfg.getString("Inventory.headInv.head" + id + ".material"));
		} else if (getHeadsType(id).equalsIgnoreCase("skull")) {
			return Material.PLAYER_HEAD;
		} else {
			return Material.AIR;
		}
	}

	public String getHeadsRemoveName() {
		return cfg.getString("Inventory.headInv.remove.name");
	}

	public Material getHeadsRemoveMaterial() {
		return Material.getMaterial(cfg.getString("Inventory.headInv.remove.material"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getHeadsRemoveLore() {
		return (List<String>) cfg.getList("Inventory.headInv.remove.lore");
	}

	public Integer getHeadsRemoveSlot() {
		return cfg.getInt("Inventory.headInv.remove.slot");
	}

	public String getHeadsName(Integer id) {
		return cfg.getString("Inventory.headInv.head" + id + ".name");
	}

	public String getHeadItemName(Integer id) {
		// headsname is a separate key from name, and only name is what getHeads counts.
		return cfg.getString("Inventory.headInv.head" + id + ".headsname");
	}

	public String getHeadOwnerName(Integer id) {
		return cfg.getString("Inventory.headInv.head" + id + ".owner");
	}

	@SuppressWarnings("unchecked")
	public List<String> getHeadsLore(Integer id) {
		return (List<String>) cfg.getList("Inventory.headInv.head" + id + ".lore");
	}

	public String getBetaMessage() {
		// Reads nextUpdate from the gadget menu section, not from Inventory.messages.
		return cfg.getString("Inventory.gadgetInv.nextUpdate");
	}

}
