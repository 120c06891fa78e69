// Stand-in for Bukkit's Server, scheduler and plugin manager, and for a Minecraft server with one plugin.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private final List<Long> due = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private long now;

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		String main = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml")).getMain();
		((JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance()).onEnable();
		for (Scanner in = new Scanner(System.in, "UTF-8"); in.hasNext();) {
			String command = in.next();
			if (command.equals("tick")) {
				server.tick(in.nextInt());
			} else if (command.equals("join")) {
				Player player = new Player(in.next());
				server.players.put(player.getName(), player);
				PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + player.getName() + " joined the game");
				server.callEvent(event);
				if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
					print(event.getJoinMessage());
				}
			} else if (command.equals("click")) {
				Player player = server.getPlayer(in.next());
				ItemStack item = player.getOpenInventory().getItem(in.nextInt());
				print(player.getName() + " clicks " + (item == null ? "nothing" : item.getItemMeta().getDisplayName()));
				server.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), item));
			}
		}
	}

	public static void print(String line) {
		System.out.println("[" + Bukkit.server.now + "] " + line);
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	/**
	 * The plugin is ignored here, whereas Bukkit records the owning plugin and rejects one that is
	 * not enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	private void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(task);
		due.add(now + delay);
		return tasks.size() - 1;
	}

	public void cancelTask(int id) {
		// An unknown id throws IndexOutOfBoundsException here, while Bukkit ignores it.
		tasks.set(id, null);
	}

	private void tick(int ticks) {
		for (; ticks > 0; ticks--) {
			now++;
			for (int id = 0; id < tasks.size(); id++) {
				// A delay-0 task scheduled inside this loop runs in the same tick here, while
				// Bukkit waits for the next tick.
				if (tasks.get(id) != null && due.get(id) <= now) {
					tasks.set(id, null).run();
				}
			}
		}
	}
}
