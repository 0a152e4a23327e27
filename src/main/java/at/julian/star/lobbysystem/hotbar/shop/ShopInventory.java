/*
 * Builds and drives a lobby cosmetics shop made of Bukkit chest menus: a fixed main menu leads to
 * boots, heads and gadget sub-menus, all laid out from ShopHandler configuration. The constructor
 * reads titles and row counts once and fills the shared main menu. The open methods build a fresh
 * sub-menu for each player, so each item name can show either its price or a check mark depending
 * on that player's purchases. onClick tells the menus apart by their view title, then matches the
 * clicked item's display name against names rebuilt the same way, buying through CoinAPI and
 * MySQLHandler or equipping an owned item. onMove gives worn shop boots a trail of dropped items
 * or particles.
 */
package at.julian.star.lobbysystem.hotbar.shop;

import at.julian.star.lobbysystem.MySQL.MySQLHandler;
import at.julian.star.lobbysystem.apis.CoinAPI;
import at.julian.star.lobbysystem.files.CoinSystemHandler;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.LobbyHotbarHandler;
import at.julian.star.lobbysystem.files.LocationManager;
import at.julian.star.lobbysystem.files.ShopHandler;
import at.julian.star.lobbysystem.main.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Registered as a Bukkit listener; its click and move handlers rely on the title and name strings
 * they compute being equal to what the menus display.
 */
public class ShopInventory implements Listener{

	/**
	 * Plugin instance; supplies the file manager handlers and is the owner passed to the scheduler
	 * for the boots trail cleanup task.
	 */
	Main instance;

	/**
	 * Configuration source for every title, slot, material, name, lore, price and message used
	 * here.
	 */
	ShopHandler configHandlerShop;
	/**
	 * Only consulted for getCoinEnabled; when that is false every item shows a check mark and is
	 * handed out without any coin or database check.
	 */
	CoinSystemHandler coinSystemHandler;
	LocationManager locationManager;
	/**
	 * Supplies the hotbar slot that the gadget is placed into and cleared from.
	 */
	LobbyHotbarHandler lobbyHotbarHandler;

	/**
	 * Main menu, built once in the constructor and shared by all players, unlike the sub-menus,
	 * which are rebuilt on each open.
	 */
	Inventory firstInventory;

	/**
	 * Menu titles here already have & turned into section-sign color codes. onClick compares view
	 * titles against them in the order main, boots, heads, gadgets, so two menus configured with
	 * the same title are routed to whichever branch comes first.
	 */
	String invName;
	/**
	 * Row counts, not slot counts: each is capped at 6 and multiplied by 9 when its inventory is
	 * created.
	 */
	Integer invSize;

	String bootsInvName;
	Integer bootsInvSize;

	String headsInvName;
	Integer headsInvSize;

	String gadgetInvName;
	Integer gadgetInvSize;


	/**
	 * Reads all titles and sizes up front, so configuration changes made after construction do not
	 * reach the menus or the title matching in onClick.
	 */
	public ShopInventory(Main main) {
		instance = main;
		configHandlerShop = instance.filemanager.getShopHandler();
		coinSystemHandler = instance.filemanager.getCoinSystemHandler();
		lobbyHotbarHandler = instance.filemanager.getLobbyHotbarHandler();

		// & in configured titles becomes the section sign used for Minecraft color codes.
		invName = configHandlerShop.getName().replace("&", "§");
		invSize = configHandlerShop.getSize();
		// Values up to 6 are used as given and larger ones are clamped to 6. For example, a
		// configured size of 8 yields 6 rows (54 slots), while 3 stays 3 rows (27 slots).
		if(invSize <= 6) {
			invSize = configHandlerShop.getSize();
		}else {
			invSize = 6;
		}

		bootsInvName = configHandlerShop.getBootsName().replace("&", "§");
		bootsInvSize = configHandlerShop.getBootsSize();
		if(bootsInvSize <= 6) {
			bootsInvSize = configHandlerShop.getBootsSize();
		}else {
			bootsInvSize = 6;
		}

		gadgetInvName = configHandlerShop.getGadgetName().replace("&", "§");
		gadgetInvSize = configHandlerShop.getGadgetSize();
		if(gadgetInvSize <= 6) {
			gadgetInvSize = configHandlerShop.getGadgetSize();
		}else {
			gadgetInvSize = 6;
		}

		headsInvName = configHandlerShop.getHeadsName().replace("&", "§");
		headsInvSize = configHandlerShop.getHeadsSize();
		if(headsInvSize <= 6) {
			headsInvSize = configHandlerShop.getHeadsSize();
		}else {
			headsInvSize = 6;
		}

		// The main menu has no holder; it is recognized later only by its title.
		firstInventory = Bukkit.createInventory(null, 9 * invSize, invName.replace("&", "§"));
		locationManager = instance.filemanager.getLocationManager();


		// Runs after firstInventory exists, since setFirstInvItems writes straight into it.
		this.setFirstInvItems();
	}

	/**
	 * Builds the lore for boots entry id. Each configured line gets color codes, and its {PRICE}
	 * placeholder is replaced by the configured price when coins are enabled, otherwise by FREE.
	 * Example: line '&7Costs {PRICE}' with price 50 becomes '§7Costs 50'. Unlike the item name,
	 * the lore does not change when the player already owns the item.
	 */
	private List<String> formatText(Integer id) {
		List<String> list = configHandlerShop.getBootsLore(id);
		List<String> list2 = new ArrayList<String>();
		list2.clear();
		if(coinSystemHandler.getCoinEnabled() == true) {
			for(int i = 0; i<list.size(); i++) {
				list2.add(list.get(i).replace("&", "§").replace("{PRICE}", ""+ configHandlerShop.getBootsPrice(id)));
			}
		}else {
			for(int i = 0; i<list.size(); i++) {
				list2.add(list.get(i).replace("&", "§").replace("{PRICE}", "FREE"));
			}
		}
		return list2;
	}

	/**
	 * Same formatting as formatText, but reading the heads lore and heads price for entry id.
	 */
	private List<String> formatHeadsText(Integer id) {
		List<String> list = configHandlerShop.getHeadsLore(id);
		List<String> list2 = new ArrayList<String>();
		list2.clear();
		if(coinSystemHandler.getCoinEnabled() == true) {
			for(int i = 0; i<list.size(); i++) {
				list2.add(list.get(i).replace("&", "§").replace("{PRICE}", ""+ configHandlerShop.getHeadsPrice(id)));
			}
		}else {
			for(int i = 0; i<list.size(); i++) {
				list2.add(list.get(i).replace("&", "§").replace("{PRICE}", "FREE"));
			}
		}
		return list2;
	}

	/**
	 * Fills the main menu: an optional filler item goes into every slot first, then the three
	 * category buttons, whose slots overwrite the filler.
	 */
	private void setFirstInvItems() {
		if(configHandlerShop.getGamesFillEnabled()) {
			ItemStack fillItemStack = new ItemStack(configHandlerShop.getGamesFillMaterial());
			ItemMeta fillItemMeta = fillItemStack.getItemMeta();
			// The filler gets an empty display name; onClick only reacts to names equal to a
			// category name, so filler clicks are just cancelled.
			fillItemMeta.setDisplayName("");
			fillItemStack.setItemMeta(fillItemMeta);
			for(int i = 0; i<firstInventory.getSize(); i++) {
				firstInventory.setItem(i, fillItemStack);
			}
		}

		ItemStack bootsItemStack = new ItemStack(configHandlerShop.getGamesMaterial("boots"));
		ItemMeta bootsItemMeta = bootsItemStack.getItemMeta();
		bootsItemMeta.setDisplayName(configHandlerShop.getGamesName("boots").replace("&", "§"));
		bootsItemMeta.setLore(configHandlerShop.getGamesLore("boots"));
		bootsItemStack.setItemMeta(bootsItemMeta);
		// This button's name and material are what onClick later checks before opening the boots
		// menu.
		firstInventory.setItem(configHandlerShop.getGamesSlot("boots"), bootsItemStack);

		ItemStack gadgetItemStack = new ItemStack(configHandlerShop.getGamesMaterial("gadgets"));
		ItemMeta gadgetItemMeta = gadgetItemStack.getItemMeta();
		gadgetItemMeta.setDisplayName(configHandlerShop.getGamesName("gadgets").replace("&", "§"));
		gadgetItemMeta.setLore(configHandlerShop.getGamesLore("gadgets"));
		gadgetItemStack.setItemMeta(gadgetItemMeta);
		firstInventory.setItem(configHandlerShop.getGamesSlot("gadgets"), gadgetItemStack);

		ItemStack headsItemStack = new ItemStack(configHandlerShop.getGamesMaterial("heads"));
		ItemMeta headsItemMeta = headsItemStack.getItemMeta();
		headsItemMeta.setDisplayName(configHandlerShop.getGamesName("heads").replace("&", "§"));
		headsItemMeta.setLore(configHandlerShop.getGamesLore("heads"));
		headsItemStack.setItemMeta(headsItemMeta);
		firstInventory.setItem(configHandlerShop.getGamesSlot("heads"), headsItemStack);
	}

	/**
	 * Opens the shared main menu; its contents are the same for all players.
	 */
	public void openInv(Player player) {
		player.openInventory(firstInventory);
	}

	/**
	 * Builds a new boots menu for this player on each call, since entry names depend on what the
	 * player owns. Entries are numbered from 1 to getBoots() inclusive.
	 */
	public void openBootsInv(Player player) {

		// Title and row count come from the values read in the constructor; onClick recognizes
		// this menu by that title.
		Inventory BootsInventory = Bukkit.createInventory(null, 9 * bootsInvSize, bootsInvName.replace("&", "§"));

		if(configHandlerShop.getBootsFillEnabled()) {
			ItemStack fillItemStack = new ItemStack(configHandlerShop.getBootsFillMaterial());
			ItemMeta fillItemMeta = fillItemStack.getItemMeta();
			fillItemMeta.setDisplayName("");
			fillItemStack.setItemMeta(fillItemMeta);
			for(int i = 0; i<BootsInventory.getSize(); i++) {
				BootsInventory.setItem(i, fillItemStack);
			}
		}

		// For each entry, the {PRICE} placeholder in its name shows the price when coins are
		// enabled and the player lacks the item key. The key is the entry number plus B, so entry
		// 3 is '3B'. The placeholder shows a check mark when the item is owned or coins are
		// disabled. onClick rebuilds this exact string to find which entry was clicked.
		for(int i = 1; i<configHandlerShop.getBoots()+1; i++) {

			String shoesName = "";
			if(coinSystemHandler.getCoinEnabled() == true) {
				if(MySQLHandler.dataContainsUserItem(player.getUniqueId(), i+"B") == false) {
					shoesName = configHandlerShop.getBootsName(i).replace("&", "§").replace("{PRICE}", ""+configHandlerShop.getBootsPrice(i));
				}else {
					shoesName = configHandlerShop.getBootsName(i).replace("&", "§").replace("{PRICE}", "✓");
				}
			}else {
				shoesName = configHandlerShop.getBootsName(i).replace("&", "§").replace("{PRICE}", "✓");
			}

			ItemStack bootsItemStack = new ItemStack(configHandlerShop.getBootsMaterial(i));
			ItemMeta bootsItemMeta = bootsItemStack.getItemMeta();
			bootsItemMeta.setDisplayName(shoesName);
			// The lore always comes from formatText, so it keeps showing the price even for owned
			// entries.
			bootsItemMeta.setLore(this.formatText(i));
			bootsItemStack.setItemMeta(bootsItemMeta);
			// Each entry's configured slot overwrites the filler; if two entries share a slot,
			// only the later one stays.
			BootsInventory.setItem(configHandlerShop.getBootsSlot(i), bootsItemStack);
		}

		ItemStack bootsRemoveItemStack = new ItemStack(configHandlerShop.getBootsRemoveMaterial());
		ItemMeta bootsRemoveItemMeta = bootsRemoveItemStack.getItemMeta();
		bootsRemoveItemMeta.setDisplayName(configHandlerShop.getBootsRemoveName().replace("&", "§"));
		bootsRemoveItemMeta.setLore(configHandlerShop.getBootsRemoveLore());
		bootsRemoveItemStack.setItemMeta(bootsRemoveItemMeta);

		// The remove button is placed after the entries, so it wins if its slot is the same as an
		// entry's.
		BootsInventory.setItem(configHandlerShop.getBootsRemoveSlot(), bootsRemoveItemStack);

		player.openInventory(BootsInventory);
	}

	/**
	 * Builds the gadget menu for this player with a single gadget entry under the key GGun, using
	 * the same price or check-mark naming rule as the boots entries, plus a remove button. The
	 * gadget entry gets a name but no lore.
	 */
	public void openGadgetInv(Player player) {

		Inventory GadgetInventory = Bukkit.createInventory(null, 9 * gadgetInvSize, gadgetInvName.replace("&", "§"));

		if(configHandlerShop.getGadgetFillEnabled()) {
			ItemStack fillItemStack = new ItemStack(configHandlerShop.getGadgetFillMaterial());
			ItemMeta fillItemMeta = fillItemStack.getItemMeta();
			fillItemMeta.setDisplayName("");
			fillItemStack.setItemMeta(fillItemMeta);
			for(int i = 0; i<GadgetInventory.getSize(); i++) {
				GadgetInventory.setItem(i, fillItemStack);
			}
		}

		String nameGun = "";

		if(coinSystemHandler.getCoinEnabled() == true) {
			// GGun is the one ownership key the gadget uses, both here and in onClick.
			if(MySQLHandler.dataContainsUserItem(player.getUniqueId(), "GGun") == false) {
				nameGun = configHandlerShop.getGadgetGunName().replace("&", "§").replace("{PRICE}", ""+configHandlerShop.getGadgetGunPrice());
			}else {
				nameGun = configHandlerShop.getGadgetGunName().replace("&", "§").replace("{PRICE}", "✓");
			}
		}else {
			nameGun = configHandlerShop.getGadgetGunName().replace("&", "§").replace("{PRICE}", "✓");
		}

		ItemStack itemStackGun = new ItemStack(configHandlerShop.getGadgetGunMaterial());
		ItemMeta itemMetaGun = itemStackGun.getItemMeta();
		itemMetaGun.setDisplayName(nameGun);
		itemStackGun.setItemMeta(itemMetaGun);
		GadgetInventory.setItem(configHandlerShop.getGadgetGunSlot(), itemStackGun);

		ItemStack gadgetRemoveItemStack = new ItemStack(configHandlerShop.getGadgetRemoveMaterial());
		ItemMeta gadgetRemoveItemMeta = gadgetRemoveItemStack.getItemMeta();
		gadgetRemoveItemMeta.setDisplayName(configHandlerShop.getGadgetRemoveName().replace("&", "§"));
		gadgetRemoveItemMeta.setLore(configHandlerShop.getGadgetRemoveLore());
		gadgetRemoveItemStack.setItemMeta(gadgetRemoveItemMeta);
		GadgetInventory.setItem(configHandlerShop.getGadgetRemoveSlot(), gadgetRemoveItemStack);

		player.openInventory(GadgetInventory);	
	}

	/**
	 * Builds the heads menu for this player in the same way as openBootsInv. Item keys are the
	 * entry number plus H, so entry 2 is '2H'.
	 */
	public void openHeadsInv(Player player) {

		Inventory HeadsInventory = Bukkit.createInventory(null, 9 * headsInvSize, headsInvName.replace("&", "§"));

		if(configHandlerShop.getHeadsFillEnabled()) {
			ItemStack fillItemStack = new ItemStack(configHandlerShop.getHeadsFillMaterial());
			ItemMeta fillItemMeta = fillItemStack.getItemMeta();
			fillItemMeta.setDisplayName("");
			fillItemStack.setItemMeta(fillItemMeta);
			for(int i = 0; i<HeadsInventory.getSize(); i++) {
				HeadsInventory.setItem(i, fillItemStack);
			}
		}

		for(int i = 1; i<configHandlerShop.getHeads()+1; i++) {

			String headsName = "";
			if(coinSystemHandler.getCoinEnabled() == true) {
				if(MySQLHandler.dataContainsUserItem(player.getUniqueId(), i+"H") == false) {
					headsName = configHandlerShop.getHeadsName(i).replace("&", "§").replace("{PRICE}", ""+configHandlerShop.getHeadsPrice(i));
				}else {
					headsName = configHandlerShop.getHeadsName(i).replace("&", "§").replace("{PRICE}", "✓");
				}
			}else {
				headsName = configHandlerShop.getHeadsName(i).replace("&", "§").replace("{PRICE}", "✓");
			}

			ItemStack headsItemStack = new ItemStack(configHandlerShop.getHeadsMaterial(i));
			ItemMeta headsItemMeta = headsItemStack.getItemMeta();
			// The SkullMeta cast and owner name are applied only when the material is PLAYER_HEAD;
			// other materials keep their plain meta. The owner is set on the same meta object that
			// then receives the name and lore.
			if(configHandlerShop.getHeadsMaterial(i) == Material.PLAYER_HEAD) {
				SkullMeta headMeta = (SkullMeta) headsItemMeta;
				headMeta.setOwner(configHandlerShop.getHeadOwnerName(i));
			}
			headsItemMeta.setDisplayName(headsName);
			headsItemMeta.setLore(this.formatHeadsText(i));
			headsItemStack.setItemMeta(headsItemMeta);
			HeadsInventory.setItem(configHandlerShop.getHeadsSlot(i), headsItemStack);
		}

		ItemStack headsRemoveItemStack = new ItemStack(configHandlerShop.getHeadsRemoveMaterial());
		ItemMeta headsRemoveItemMeta = headsRemoveItemStack.getItemMeta();
		headsRemoveItemMeta.setDisplayName(configHandlerShop.getHeadsRemoveName().replace("&", "§"));
		headsRemoveItemMeta.setLore(configHandlerShop.getHeadsRemoveLore());
		headsRemoveItemStack.setItemMeta(headsRemoveItemMeta);
		HeadsInventory.setItem(configHandlerShop.getHeadsRemoveSlot(), headsRemoveItemStack);

		player.openInventory(HeadsInventory);	
	}

	/**
	 * Routes clicks by the open view's title and cancels the click in any shop menu, so items
	 * cannot be taken out. Within each menu, the clicked item is identified by its display name,
	 * compared case-insensitively.
	 */
	@EventHandler
	private void onClick(InventoryClickEvent evt) {

		// The clicker is used as a Player for opening menus, equipping items and the coin and
		// ownership lookups.
		Player player = (Player) evt.getWhoClicked();
		if(evt.getView().getTitle().equalsIgnoreCase(invName.replace("&", "§"))) {
			evt.setCancelled(true);		
			// Empty slots yield no current item or no meta, so such clicks stop right after
			// cancellation.
			if(evt.getCurrentItem() != null && evt.getCurrentItem().getItemMeta() != null) {
				// A category opens only when both the display name and the material match the
				// configured button, so an item with the same name but another material does
				// nothing.
				if(evt.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerShop.getGamesName("boots").replace("&", "§"))) {
					if(evt.getCurrentItem().getType() == configHandlerShop.getGamesMaterial("boots")) {
						this.openBootsInv(player);
					}
				}else if(evt.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerShop.getGamesName("gadgets").replace("&", "§"))) {
					if(evt.getCurrentItem().getType() == configHandlerShop.getGamesMaterial("gadgets")) {
						this.openGadgetInv(player);
					}
				}else if(evt.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerShop.getGamesName("heads").replace("&", "§"))) {
					if(evt.getCurrentItem().getType() == configHandlerShop.getGamesMaterial("heads")) {
						this.openHeadsInv(player);
					}
				}
			}
		}else if(evt.getView().getTitle().equalsIgnoreCase(bootsInvName.replace("&", "§"))) {
			// In the boots menu, every entry's expected name is rebuilt for this player with the
			// same rule as openBootsInv, and the clicked name is compared against each one in
			// turn.
			evt.setCancelled(true);		
			if(evt.getCurrentItem() != null && evt.getCurrentItem().getItemMeta() != null) {
				for(int i = 1; i<configHandlerShop.getBoots()+1; i++) {
					String shoesName;
					if(coinSystemHandler.getCoinEnabled() == true) {
						if(MySQLHandler.dataContainsUserItem(player.getUniqueId(), i+"B") == false) {
							shoesName = configHandlerShop.getBootsName(i).replace("&", "§").replace("{PRICE}", ""+configHandlerShop.getBootsPrice(i)).replace("&", "§");
						}else {
							shoesName = configHandlerShop.getBootsName(i).replace("&", "§").replace("{PRICE}", "✓");
						}
					}else {
						shoesName = configHandlerShop.getBootsName(i).replace("&", "§").replace("{PRICE}", "✓");
					}

					// On a matching entry, coins enabled with the key not owned means a purchase;
					// an owned key, or coins disabled, means the boots are simply equipped.
					if(evt.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(shoesName)) {
						if(coinSystemHandler.getCoinEnabled() == true) {
							if(MySQLHandler.dataContainsUserItem(player.getUniqueId(), i+"B") == false) {
								// The purchase goes ahead only if CoinAPI.hasCoins reports enough
								// coins for the entry price. Otherwise the not-enough-money
								// message is sent and nothing is recorded or equipped.
								if(CoinAPI.hasCoins(player.getUniqueId(), configHandlerShop.getBootsPrice(i)) == true) {

									// The ownership key is recorded before the coins are taken,
									// and both happen before the boots are built and equipped.
									MySQLHandler.insertItem(player.getUniqueId(), i+"B");
									CoinAPI.removeCoins(player.getUniqueId(), configHandlerShop.getBootsPrice(i));
									// Boots given to the player are always LEATHER_BOOTS, whatever
									// material the menu shows, so the LeatherArmorMeta cast holds
									// and the configured color can be applied. The name set here
									// is what onMove looks for.
									ItemStack shoesItemStack = new ItemStack(Material.LEATHER_BOOTS);
									ItemMeta shoesItemMeta = shoesItemStack.getItemMeta();
									shoesItemMeta.setDisplayName(configHandlerShop.getBootsShoesName(i).replace("&", "§"));
									LeatherArmorMeta shoesArmorMeta = (LeatherArmorMeta) shoesItemMeta;
									shoesArmorMeta.setColor(configHandlerShop.getBootsColor(i));
									shoesItemStack.setItemMeta(shoesItemMeta);
									player.getInventory().setBoots(shoesItemStack);
									player.closeInventory();

									// Placeholders are filled in order: prefix, then item name,
									// then price, with & converted last so codes coming from all
									// three parts are colored.
									player.sendMessage(configHandlerShop.getMessageBought().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{NAME}",configHandlerShop.getBootsShoesName(i)).replace("{PRICE}", ""+configHandlerShop.getBootsPrice(i)).replace("&", "§"));
								}else {
									player.sendMessage(configHandlerShop.getMessageNotEnoughMoney().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("&", "§"));
								}
							}else {
								// Already owned: the same boots are built and equipped with no
								// coin or database write, and the select message is sent instead
								// of the bought one.
								ItemStack shoesItemStack = new ItemStack(Material.LEATHER_BOOTS);
								ItemMeta shoesItemMeta = shoesItemStack.getItemMeta();
								shoesItemMeta.setDisplayName(configHandlerShop.getBootsShoesName(i).replace("&", "§"));
								LeatherArmorMeta shoesArmorMeta = (LeatherArmorMeta) shoesItemMeta;
								shoesArmorMeta.setColor(configHandlerShop.getBootsColor(i));
								shoesItemStack.setItemMeta(shoesItemMeta);
								player.getInventory().setBoots(shoesItemStack);
								player.closeInventory();
								player.sendMessage(configHandlerShop.getMessageSelect().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{NAME}", configHandlerShop.getBootsShoesName(i)).replace("&", "§"));
							}
						}else {
							// Coins disabled: every entry is equipped for free with the select
							// message.
							ItemStack shoesItemStack = new ItemStack(Material.LEATHER_BOOTS);
							ItemMeta shoesItemMeta = shoesItemStack.getItemMeta();
							shoesItemMeta.setDisplayName(configHandlerShop.getBootsShoesName(i).replace("&", "§"));
							LeatherArmorMeta shoesArmorMeta = (LeatherArmorMeta) shoesItemMeta;
							shoesArmorMeta.setColor(configHandlerShop.getBootsColor(i));
							shoesItemStack.setItemMeta(shoesItemMeta);
							player.getInventory().setBoots(shoesItemStack);
							player.closeInventory();
							player.sendMessage(configHandlerShop.getMessageSelect().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{NAME}", configHandlerShop.getBootsShoesName(i)).replace("&", "§"));
						}
					}else if(evt.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerShop.getBootsRemoveName().replace("&", "§"))){
						// The remove button clears the boots slot by setting AIR and closes the
						// menu.
						player.getInventory().setBoots(new ItemStack(Material.AIR));
						player.closeInventory();
					}
				}
				// After a click on an item in the boots menu, the handler returns here without
				// checking the other menus.
				return;
			}
		}else if(evt.getView().getTitle().equalsIgnoreCase(headsInvName.replace("&", "§"))) {
			evt.setCancelled(true);		
			if(evt.getCurrentItem() != null && evt.getCurrentItem().getItemMeta() != null) {
				// Heads use the same matching and purchase flow as boots, with H keys and heads
				// prices.
				for(int i = 1; i<configHandlerShop.getHeads()+1; i++) {
					String headsName;
					if(coinSystemHandler.getCoinEnabled() == true) {
						if(MySQLHandler.dataContainsUserItem(player.getUniqueId(), i+"H") == false) {
							headsName = configHandlerShop.getHeadsName(i).replace("&", "§").replace("{PRICE}", ""+configHandlerShop.getHeadsPrice(i)).replace("&", "§");
						}else {
							headsName = configHandlerShop.getHeadsName(i).replace("&", "§").replace("{PRICE}", "✓");
						}
					}else {
						headsName = configHandlerShop.getHeadsName(i).replace("&", "§").replace("{PRICE}", "✓");
					}

					if(evt.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(headsName)) {
						if(coinSystemHandler.getCoinEnabled() == true) {
							if(MySQLHandler.dataContainsUserItem(player.getUniqueId(), i+"H") == false) {
								if(CoinAPI.hasCoins(player.getUniqueId(), configHandlerShop.getHeadsPrice(i)) == true) {

									MySQLHandler.insertItem(player.getUniqueId(), i+"H");
									CoinAPI.removeCoins(player.getUniqueId(), configHandlerShop.getHeadsPrice(i));
									// The worn head uses the entry's menu material and its
									// separate item name and goes into the helmet slot; the owner
									// is set only for PLAYER_HEAD.
									ItemStack headsItemStack = new ItemStack(configHandlerShop.getHeadsMaterial(i));
									ItemMeta headsItemMeta = headsItemStack.getItemMeta();
									headsItemMeta.setDisplayName(configHandlerShop.getHeadItemName(i).replace("&", "§"));
									if(configHandlerShop.getHeadsMaterial(i) == Material.PLAYER_HEAD) {
										SkullMeta headMeta = (SkullMeta) headsItemMeta;
										headMeta.setOwner(configHandlerShop.getHeadOwnerName(i));
									}
									headsItemStack.setItemMeta(headsItemMeta);
									player.getInventory().setHelmet(headsItemStack);
									player.closeInventory();

									player.sendMessage(configHandlerShop.getMessageBought().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{NAME}",configHandlerShop.getHeadItemName(i)).replace("{PRICE}", ""+configHandlerShop.getHeadsPrice(i)).replace("&", "§"));
								}else {
									player.sendMessage(configHandlerShop.getMessageNotEnoughMoney().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("&", "§"));
								}
							}else {
								// Owned head: rebuilt the same way and placed in the helmet slot
								// with no coin or database write.
								ItemStack headsItemStack = new ItemStack(configHandlerShop.getHeadsMaterial(i));
								ItemMeta headsItemMeta = headsItemStack.getItemMeta();
								headsItemMeta.setDisplayName(configHandlerShop.getHeadItemName(i).replace("&", "§"));
								if(configHandlerShop.getHeadsMaterial(i) == Material.PLAYER_HEAD) {
									SkullMeta headMeta = (SkullMeta) headsItemMeta;
									headMeta.setOwner(configHandlerShop.getHeadOwnerName(i));
								}
								headsItemStack.setItemMeta(headsItemMeta);
								player.getInventory().setHelmet(headsItemStack);
								player.closeInventory();
								player.sendMessage(configHandlerShop.getMessageSelect().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{NAME}", configHandlerShop.getHeadItemName(i)).replace("&", "§"));
							}
						}else {
							ItemStack headsItemStack = new ItemStack(configHandlerShop.getHeadsMaterial(i));
							ItemMeta headsItemMeta = headsItemStack.getItemMeta();
							headsItemMeta.setDisplayName(configHandlerShop.getHeadItemName(i).replace("&", "§"));
							if(configHandlerShop.getHeadsMaterial(i) == Material.PLAYER_HEAD) {
								SkullMeta headMeta = (SkullMeta) headsItemMeta;
								headMeta.setOwner(configHandlerShop.getHeadOwnerName(i));
							}
							headsItemStack.setItemMeta(headsItemMeta);
							player.getInventory().setHelmet(headsItemStack);
							player.closeInventory();
							player.sendMessage(configHandlerShop.getMessageSelect().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{NAME}", configHandlerShop.getHeadItemName(i)).replace("&", "§"));
						}
					}else if(evt.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerShop.getHeadsRemoveName().replace("&", "§"))){
						// The remove button clears the helmet slot.
						player.getInventory().setHelmet(new ItemStack(Material.AIR));
						player.closeInventory();
					}
				}
				return;
			}
		}else if(evt.getView().getTitle().equalsIgnoreCase(gadgetInvName.replace("&", "§"))) {
			// The gadget menu has one purchasable entry, so its expected name is built once rather
			// than in a loop.
			evt.setCancelled(true);		
			if(evt.getCurrentItem() != null && evt.getCurrentItem().getItemMeta() != null) {
				String nameGun;
				if(coinSystemHandler.getCoinEnabled() == true) {
					if(MySQLHandler.dataContainsUserItem(player.getUniqueId(), "GGun") == false) {
						nameGun = configHandlerShop.getGadgetGunName().replace("&", "§").replace("{PRICE}", ""+configHandlerShop.getGadgetGunPrice()).replace("&", "§");
					}else {
						nameGun = configHandlerShop.getGadgetGunName().replace("&", "§").replace("{PRICE}", "✓");
					}
				}else {
					nameGun = configHandlerShop.getGadgetGunName().replace("&", "§").replace("{PRICE}", "✓");
				}
				if(evt.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(nameGun)) {
					if(coinSystemHandler.getCoinEnabled() == true) {
						if(MySQLHandler.dataContainsUserItem(player.getUniqueId(), "GGun") == false) {
							if(CoinAPI.hasCoins(player.getUniqueId(), configHandlerShop.getGadgetGunPrice()) == true) {

								// Same order as the other purchases: the GGun key is recorded,
								// then the price is taken, then the item is given.
								MySQLHandler.insertItem(player.getUniqueId(), "GGun");
								CoinAPI.removeCoins(player.getUniqueId(), configHandlerShop.getGadgetGunPrice());

								ItemStack gadgetItemStack = new ItemStack(configHandlerShop.getGadgetGunMaterial());
								ItemMeta gadgetItemMeta = gadgetItemStack.getItemMeta();
								gadgetItemMeta.setDisplayName(configHandlerShop.getGadgetGunInvName().replace("&", "§"));
								gadgetItemStack.setItemMeta(gadgetItemMeta);
								// The gadget replaces whatever sits in the hotbar slot from
								// LobbyHotbarHandler. Its display name here is the separate
								// inventory name, not the menu name.
								player.getInventory().setItem(lobbyHotbarHandler.getSelectedGadgetSlot(), gadgetItemStack);
								player.closeInventory();

								player.sendMessage(configHandlerShop.getMessageBought().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{NAME}",configHandlerShop.getGadgetGunInvName()).replace("{PRICE}", ""+configHandlerShop.getGadgetGunPrice()).replace("&", "§"));
							}else {
								player.sendMessage(configHandlerShop.getMessageNotEnoughMoney().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("&", "§"));
							}
						}else {
							ItemStack gadgetItemStack = new ItemStack(configHandlerShop.getGadgetGunMaterial());
							ItemMeta gadgetItemMeta = gadgetItemStack.getItemMeta();
							gadgetItemMeta.setDisplayName(configHandlerShop.getGadgetGunInvName().replace("&", "§"));
							gadgetItemStack.setItemMeta(gadgetItemMeta);
							player.getInventory().setItem(lobbyHotbarHandler.getSelectedGadgetSlot(), gadgetItemStack);
							player.closeInventory();
							player.sendMessage(configHandlerShop.getMessageSelect().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{NAME}", configHandlerShop.getGadgetGunInvName()).replace("&", "§"));
						}
					}else {
						ItemStack gadgetItemStack = new ItemStack(configHandlerShop.getGadgetGunMaterial());
						ItemMeta gadgetItemMeta = gadgetItemStack.getItemMeta();
						gadgetItemMeta.setDisplayName(configHandlerShop.getGadgetGunInvName().replace("&", "§"));
						gadgetItemStack.setItemMeta(gadgetItemMeta);
						player.getInventory().setItem(lobbyHotbarHandler.getSelectedGadgetSlot(), gadgetItemStack);
						player.closeInventory();
						player.sendMessage(configHandlerShop.getMessageSelect().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{NAME}", configHandlerShop.getGadgetGunInvName()).replace("&", "§"));
					}
				}else if(evt.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerShop.getGadgetRemoveName().replace("&", "§"))) {
					// Removal sets AIR in that same hotbar slot and closes the menu.
					player.getInventory().setItem(lobbyHotbarHandler.getSelectedGadgetSlot(), new ItemStack(Material.AIR));
					player.closeInventory();
				}
			}
		}
	}

	/**
	 * Runs on every player movement event and gives worn shop boots a trail effect.
	 */
	@EventHandler
	private void onMove(PlayerMoveEvent evt) {
		Player player = evt.getPlayer();
		// Each configured entry is checked, and a trail is chosen by comparing the worn boots'
		// display name with that entry's colored shoes name. Only boots named like the ones this
		// shop hands out trigger a trail.
		for(int i = 1; i<configHandlerShop.getBoots()+1; i++) {
			if(player.getInventory().getBoots() != null) {
				if(player.getInventory().getBoots().getItemMeta().getDisplayName().equalsIgnoreCase(configHandlerShop.getBootsShoesName(i).replace("&", "§"))) {
					// Type 'item' drops the configured block material slightly offset from the
					// player's position. Type 'effect' spawns a single particle of the configured
					// kind. Any other type does nothing.
					if(configHandlerShop.getBootsType(i).equalsIgnoreCase("item")) {
						Item item = player.getWorld().dropItemNaturally(player.getLocation().add(-0.5, -0.5, -0.5), new ItemStack(configHandlerShop.getBootsBlockMaterial(i)));
						// Removes the dropped item 20 ticks later, about one second at the normal
						// rate of 20 ticks per second. The task runs on the main server thread,
						// with the plugin instance as owner.
						Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
							@Override
							public void run() {
								item.remove();
							}
						}, 20);
					}else if(configHandlerShop.getBootsType(i).equalsIgnoreCase("effect")) {
						// add(0, 0, 0) leaves the location unchanged, so the particle appears at
						// the player's position.
						player.getWorld().spawnParticle(configHandlerShop.getBootsEffect(i), player.getLocation().add(0, 0, 0), 1);
					}
				}
			}
		}
	}

}
