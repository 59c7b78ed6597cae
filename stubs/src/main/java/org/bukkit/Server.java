package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.gmail.nossr50.Users;
import com.gmail.nossr50.events.experience.McMMOPlayerLevelUpEvent;

/**
 * Stand-in for the Minecraft server: "Server FOLDER [STAND-IN PLUG-IN...]" works in FOLDER, counts
 * the named stand-in plug-ins (PermissionsEx, mcMMO) as enabled, enables each plug-in whose
 * plugin.yml is on the class path, then reads console lines until "stop" or the end of input:
 * <pre>
 * cmd SENDER LABEL ARGS...     SENDER is "console" or a player's name
 * chat PLAYER MESSAGE...
 * place PLAYER LINE0|LINE1|LINE2|LINE3
 * click PLAYER LINE0|LINE1|LINE2|LINE3   right-click on a wall sign with those lines
 * levelup PLAYER POWER          mcMMO: sets the player's power level and fires the level-up event
 * </pre>
 * A player named in a line is online from then on.
 */
public class Server {
	public static File folder;

	private final PluginManager pluginManager;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final CommandSender console = System.out::println;

	private Server(String[] standIns) throws Exception {
		pluginManager = new PluginManager(new HashSet<String>(Arrays.asList(standIns)));
		Enumeration<URL> ymls = Server.class.getClassLoader().getResources("plugin.yml");
		while (ymls.hasMoreElements()) {
			try (InputStream in = ymls.nextElement().openStream()) {
				PluginDescriptionFile description = new PluginDescriptionFile(in);
				JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
				plugin.init(this, description);
				description.getCommands().forEach((name, command) -> commands.put(name, new PluginCommand((String) command.get("usage"))));
				plugins.add(plugin);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		folder = new File(args[0]);
		Server server = new Server(Arrays.copyOfRange(args, 1, args.length));
		server.plugins.forEach(plugin -> plugin.setEnabled(true));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
			server.run(line.trim().split(" "));
		}
		server.plugins.forEach(plugin -> plugin.setEnabled(false));
	}

	private void run(String[] words) {
		Player player = words.length > 1 && !words[1].equals("console") ? join(words[1]) : null;
		String rest = String.join(" ", Arrays.copyOfRange(words, Math.min(2, words.length), words.length));
		String[] lines = Arrays.copyOf((rest + "|||").split("\\|", -1), 4);
		switch (words[0]) {
		case "cmd" -> commands.get(words[2]).execute(player == null ? console : player, words[2], Arrays.copyOfRange(words, 3, words.length));
		case "chat" -> {
			PlayerChatEvent event = new PlayerChatEvent(player, rest);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				System.out.println("<" + player.getName() + "> " + rest);
			}
		}
		case "place" -> {
			SignChangeEvent event = new SignChangeEvent(player, lines);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				System.out.println(player.getName() + " placed the sign");
			}
		}
		case "click" -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(Material.WALL_SIGN, new Sign(lines))));
		case "levelup" -> {
			Users.getProfile(player).setPowerLevel(Integer.parseInt(words[2]));
			pluginManager.callEvent(new McMMOPlayerLevelUpEvent(player));
		}
		default -> System.out.println("Unknown console line: " + String.join(" ", words));
		}
	}

	private Player join(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name));
			pluginManager.callEvent(new PlayerJoinEvent(players.get(name)));
		}
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Matches the exact name only; Bukkit also finds an online player by a case-insensitive name
	 * prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}
}
