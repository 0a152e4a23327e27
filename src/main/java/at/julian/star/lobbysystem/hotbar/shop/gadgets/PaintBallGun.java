/*
 * Turns a configured shop item into a paintball gun. Right-clicking it fires a snowball tagged
 * with "paintball" metadata. When that snowball hits a block, the non-air blocks in a box around
 * the hit are swapped for random configured materials and put back after a delay. The interact
 * handler applies an optional per-player cooldown through the snowball list, and the hit handler
 * checks the launch-time metadata to ignore other snowballs. The random-material list is loaded
 * lazily on the first hit and kept for the listener's lifetime.
 */
package at.julian.star.lobbysystem.hotbar.shop.gadgets;

import at.julian.star.lobbysystem.commands.BuildCommand;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.ShopHandler;
import at.julian.star.lobbysystem.main.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

public class PaintBallGun implements Listener {
	
	/**
	 * Holds the paint materials; it stays null until setRandomList runs, and blocks already made
	 * of one of these are neither painted nor restored.
	 */
	ArrayList<Material> materials;	
	/**
	 * Holds players still on cooldown; each entry is removed by its own delayed task, not by the
	 * hit handler.
	 */
	ArrayList<Player> snowball = new ArrayList<Player>();
	Main instance;
	ShopHandler shopHandler;
	public PaintBallGun(Main m) {
		instance = m;
		shopHandler = instance.filemanager.getShopHandler();
		}
	
	@EventHandler
	public void snowballinteractevent(PlayerInteractEvent e){
		if(e.getItem()==null)return;
		if((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && e.getItem().getType() == shopHandler.getGadgetGunMaterial() && !BuildCommand.list.contains(e.getPlayer()) && e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase(shopHandler.getGadgetGunInvName().replace("&", "§"))){
			if(snowball.contains(e.getPlayer()) && shopHandler.getGadgetGunWaitSeconds() > 0){
				e.getPlayer().sendMessage(shopHandler.getGadgetGunWaitMessage().replace("{PREFIX}", ConfigHandler.getPrefix()).replace("{SECONDS}", shopHandler.getGadgetGunWaitSeconds()+"").replace("&", "§"));
				e.setCancelled(true);
			} else {
				e.setCancelled(true);
				// The cooldown is set in seconds but scheduled in ticks at 20 per second, so 3
				// seconds gives a 60-tick delay; with 0 or less no cooldown is recorded.
				if(shopHandler.getGadgetGunWaitSeconds() > 0){
					snowball.add(e.getPlayer());
					/*Delete from List, whether the ball hits a block or not*/
					Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable(){
						public void run(){
							snowball.remove(e.getPlayer());
						}
					}, 20*shopHandler.getGadgetGunWaitSeconds());
				}
				// This local snowball is the projectile and shadows the cooldown list field.
				Snowball snowball = e.getPlayer().launchProjectile(Snowball.class);
				MetadataValue value = new FixedMetadataValue(Main.instance, "true");
				snowball.setMetadata("paintball", value);
			}
		}
	}
	
	@EventHandler
	public void snowballevent(ProjectileHitEvent e){
		if(e.getHitBlock() == null || e.getEntity().getType() != EntityType.SNOWBALL || !(e.getEntity().getShooter() instanceof Player))return;
		Snowball s = (Snowball) e.getEntity();
		if(s.hasMetadata("paintball")){
			if(!s.getMetadata("paintball").get(0).asString().equals("true"))return;
		} else return;
		setRandomList();
		Player player = (Player)e.getEntity().getShooter();
			String range = shopHandler.getGadgetGunRange();
			// Width comes before the x and height after it: "5x3" gives radius 2 and height 3, a 5
			// by 5 area three blocks tall. An even width such as 4 is replaced by radius 1, and an
			// even height by 3.
			Integer radius = (int) Math.floor(Integer.parseInt(range.split("x")[0])/2.0) ; // Radius = halbe Seitenlänge
			if(Integer.parseInt(range.split("x")[0]) % 2 == 0) {
				radius = 1;
			}
			
			Integer high = Integer.parseInt(range.split("x")[1]); // Höhe 
			if(high % 2 == 0) {
				high = 3;
			}
			final List<Block> blocks = getSquare(e.getHitBlock().getLocation(), radius, (double)high);
			
			/*Fill Blocks list*/
			final List<Material> materials = new ArrayList<Material>();
			for(Block b : blocks){
				materials.add(b.getType());
				if(b.getType() != Material.AIR && !this.materials.contains(b.getType())){
					b.setType(getRandomMaterial());
				}
			}
			
			/*Restore Blocks*/
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable(){
				public void run(){
					Integer nuumber = 0;
					for(Block b : blocks){
						// A block is restored only where it is not air now and its original type
						// was not a paint material.
						if(b.getType() != Material.AIR && !PaintBallGun.this.materials.contains(materials.get(nuumber))){
							b.setType(materials.get(nuumber));
						}
						nuumber++;
					}
				}
			}, 20*shopHandler.getGadgetGunEffectSeconds());
		}
	
	public void setRandomList(){
		if(materials == null) {
			List<String> list = shopHandler.getGadgetGunRandomBlocks();
			materials = new ArrayList<Material>();
			for(String s : list) {
				materials.add(Material.valueOf(s));
			}
		}
	}
	
	//Get a random Material from random list.
	public Material getRandomMaterial(){
		// Picks uniformly from all entries; an empty list makes Random.nextInt throw.
		return materials.get(getRandomNumber(0, materials.size()-1));
	}
	
	// Get all blocks in a square column around the center
	public List<Block> getSquare(Location center, Integer radius, Double high){
		List<Block> output = new ArrayList<Block>();
		// Shifts the center down by high minus ceil(high/2), so for height 3 the layers run from
		// one below to one above the hit block; center is changed in place.
		center.add(0, - (high - Math.ceil(high/2)), 0);
		for(int i=0; i < high; i++){
			for(int x = center.getBlockX()-radius;x<=center.getBlockX()+radius;x++){
				for(int z = center.getBlockZ()-radius;z<=center.getBlockZ()+radius;z++){
					output.add(center.getWorld().getBlockAt(x, center.getBlockY(), z));
				}
			}
			center.add(0, 1, 0);
		}
		return output; 
		
	}
	
	//Get Random Number from min to max
	public Integer getRandomNumber(Integer min, Integer max) {
	Random r = new Random();
	return r.nextInt(max-min+1) + min;
	}
	
}
