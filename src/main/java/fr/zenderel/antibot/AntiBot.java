/*
 * Verifies each joining player by opening a check inventory a short delay after they join, and
 * kicks them if they don't click the right item in time. The config boolean extremMod picks the
 * mode at join time. When it is false, the player only has to click the wool in "Vérification
 * AntiBot". When it is true, a "Valider" item steps across slots 11 to 15 of "ExtremAntiBot" and
 * must be clicked. Every delayed task is stored in pendingTasks under the player's UUID, and a
 * successful click cancels them through cancelPending, including the pending kick.
 */
package fr.zenderel.antibot;

import fr.zenderel.antibot.update.SpigotUpdater;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class AntiBot extends JavaPlugin implements Listener {

	public SpigotUpdater update;

	/**
	 * Maps each player's UUID to the scheduler ids of their delayed tasks. track adds to it and
	 * cancelPending empties the player's entry.
	 */
	private final Map<UUID, List<Integer>> pendingTasks = new HashMap<>();

	private void track(Player player, int taskId) {
		// The first task for a player creates that player's list, and later ids are appended to
		// the same list.
		pendingTasks.computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>()).add(taskId);
	}

	private void cancelPending(Player player) {
		// Removing the entry, not just reading it, makes a second call for the same player find
		// null and do nothing. Null also covers a player with no tracked tasks.
		List<Integer> ids = pendingTasks.remove(player.getUniqueId());
		if (ids != null) {
			for (int id : ids) {
				Bukkit.getScheduler().cancelTask(id);
			}
		}
	}
	
    public void onEnable() {
    	try {
			// An IOException from building the updater is only printed, and enabling carries on.
			new SpigotUpdater(this, 53443);
		} catch (IOException e) {
			e.printStackTrace();
		}
        // Registering this instance sends the join handler and both click handlers their events.
        Bukkit.getPluginManager().registerEvents(this, this);
        // saveDefaultConfig writes the bundled config.yml only when no config file exists yet, so
        // a setting the admin changed is kept.
        this.saveDefaultConfig();
    }

    public void onDisable() {
    }
    
    @EventHandler //Quand le joueur se connecte sur le serveur.
    public void CheckPlayerIsBotEvent(PlayerJoinEvent event) {
    	final Player player = event.getPlayer();
    	event.setJoinMessage("");
        player.sendMessage("§aNous devons vérifier si tu es bien un joueur..");
    	// The mode is read once, on join. The click handlers read it again on every click, so
    	// changing it mid-check changes which handler reacts.
    	if(getConfig().getBoolean("extremMod") == true) {
			for(Player pl : Bukkit.getOnlinePlayers()) {
				// The delay is in server ticks, so 50 is about 2.5 seconds at the nominal 20 ticks
				// per second.
				track(player, Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
		    		@Override
		    		public void run() {
		    			ExtremMod(player);
		    		}
		    	}, 50));
			}
        return;
    	
    	} else {
			for(Player pl : Bukkit.getOnlinePlayers()) {
				track(player, Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
		    		@Override
		    		public void run() {
		    			setcheckbox(player);
		    		}
		    	}, 50));
			}
			return;
    	}
    }
    
    @EventHandler
    public void clic(InventoryClickEvent event) {
    	Player player = (Player) event.getWhoClicked();
    	// Every click reaches both handlers. In extreme mode this one leaves the event to
    	// clicetrem.
    	if(getConfig().getBoolean("extremMod") == true) {
    		return;
    	} else {
        	// The title must match, ignoring case, the one set in setcheckbox, or the click is not
        	// handled.
        	if(event.getInventory().getTitle().equalsIgnoreCase("§6Vérification AntiBot")) {
            	// Cancelling keeps the clicked item from being taken out of the check inventory.
            	event.setCancelled(true);
        		// Any wool counts as a pass. setcheckbox places only one, in slot 13.
        		if(event.getCurrentItem() != null && event.getCurrentItem().getType() == Material.WOOL) {
        			player.closeInventory();
        			cancelPending(player);
        			player.sendMessage("§aVérification terminé bon jeu.");
        			return;
        		}
        	}
    	}
    }
    
    @EventHandler
    public void clicetrem(InventoryClickEvent event) {
    	Player player = (Player) event.getWhoClicked();
    	if(getConfig().getBoolean("extremMod") == true) {
    		// This title matches the inventory built in ExtremMod.
    		if(event.getInventory().getTitle().equalsIgnoreCase("§6ExtremAntiBot")) {
    			event.setCancelled(true);
    			// Empty slots carry no item meta or display name
    			if(event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta()
    					&& event.getCurrentItem().getItemMeta().hasDisplayName()
    					&& event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aValider")) {
        			player.closeInventory();
        			// This cancels the remaining animation steps and the kick scheduled at tick
        			// 130.
        			cancelPending(player);
        			player.sendMessage("§aVérification terminé bon jeu.");
        			return;
        	} else {
        		return;
        	}
    	}
    	return;
    	}
    	return;
    }
    
    public void setcheckbox(Player player) {
    	Inventory check = Bukkit.createInventory(player, 27, "§6Vérification AntiBot");
    	// The short argument is the item damage value, which selects the wool variant.
    	ItemStack woolverte = new ItemStack(Material.WOOL, 1, (short) 13);
    	ItemMeta woolv = woolverte.getItemMeta();
		// The kick task below uses this instance, which is looked up by name from the server.
		final Player player2=Bukkit.getServer().getPlayer(player.getName());
    	woolv.setDisplayName("§aOui, je suis humain");
    	woolverte.setItemMeta(woolv);
    	// A 27-slot inventory is three rows of nine, so index 13 (row 1, column 4, counting from
    	// zero) is the centre.
    	check.setItem(13, woolverte);
    	player.openInventory(check);
				for(Player pl : Bukkit.getOnlinePlayers()) {
					// 300 ticks is about 15 seconds after opening. Passing the check cancels this
					// kick through cancelPending.
					track(player, Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			    		@Override
			    		public void run() {
			    			player.closeInventory();
							player2.kickPlayer("§cTu es trop long pour valider ton identité");

			    		}
			    	}, 300));
				}
    }
    
    public void ExtremMod(Player player) {
    	
    	Inventory inv = Bukkit.createInventory(player, 27, "§6ExtremAntiBot");
    	ItemStack woolvert = new ItemStack(Material.WOOL, 1, (short) 2);
    	ItemStack woolvert2 = new ItemStack(Material.WOOL, 1, (short) 13);
    	ItemMeta woolvertmeta = woolvert.getItemMeta();
    	ItemMeta woolvert2s = woolvert2.getItemMeta();
    	woolvertmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
    	woolvertmeta.setDisplayName("§aCode");
    	woolvert.setItemMeta(woolvertmeta);
    	woolvert2s.setDisplayName("§aValider");
    	woolvert2.setItemMeta(woolvert2s);
    	
    	// Slots 11 to 15 are the middle five of the centre row. All of them start as "Code" items.
    	inv.setItem(11, woolvert);
    	inv.setItem(12, woolvert);
    	inv.setItem(13, woolvert);
    	inv.setItem(14, woolvert);
    	inv.setItem(15, woolvert);
    	player.openInventory(inv);
    	for(Player pl : Bukkit.getOnlinePlayers()) {
			// Timeline in ticks after opening: "Valider" appears in slot 11 at 30, moves to 12 at
			// 40, to 13 at 50, to 14 at 70 and to 15 at 90, then disappears at 110. The player can
			// only pass while it is visible, that is between ticks 30 and 110.
			track(player, Bukkit.getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
	    		public void run() {
	    			inv.setItem(11, woolvert2);
	    		}
	    	}, 30));
	    	track(player, Bukkit.getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
	    		public void run() {
	    			inv.setItem(11, woolvert);
	    			inv.setItem(12, woolvert2);
	    		}
	    	}, 40));
	    	track(player, Bukkit.getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
	    		public void run() {
	    			inv.setItem(12, woolvert);
	    			inv.setItem(13, woolvert2);
	    		}
	    	}, 50));
	    	track(player, Bukkit.getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
	    		public void run() {
	    			inv.setItem(13, woolvert);
	    			inv.setItem(14, woolvert2);
	    		}
	    	}, 70));
	    	track(player, Bukkit.getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
	    		public void run() {
	    			inv.setItem(14, woolvert);
	    			inv.setItem(15, woolvert2);
	    		}
	    	}, 90));
	    	track(player, Bukkit.getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
	    		public void run() {
	    			inv.setItem(15, woolvert);
	    		}
	    	}, 110));
	    	// At 130 ticks (about 6.5 seconds) every slot is reset to "Code" and the player is
	    	// kicked, unless a successful click already cancelled this task.
	    	track(player, Bukkit.getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
	    		public void run() {
	    			inv.setItem(11, woolvert);
	    			inv.setItem(12, woolvert);
	    			inv.setItem(13, woolvert);
	    			inv.setItem(14, woolvert);
	    			inv.setItem(15, woolvert);
	    			player.kickPlayer("§cTu es trop long pour valider ton identité");
	    		}
	    	}, 130));	    	
    	}
    }
    
}
