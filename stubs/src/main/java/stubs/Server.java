// Stand-in for the server that loads a plug-in, which no reachable registry serves: it loads one
// plug-in jar, runs the lines typed on standard input as commands, and runs the scheduled tasks.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Usage: java -jar stubs.jar PLUGIN.jar, then type lines: "NAME: /irtd ARGS" runs a command as
 * player NAME, "op NAME" makes NAME an operator, "stop" ends, and any other line is a console command.
 */
public class Server {

	private static final Pattern PLAYER_LINE = Pattern.compile("(\\S+): /(.*)");
	private static final long NANOS_PER_TICK = 50_000_000L;

	private final PrintStream out;
	private final CommandSender console;
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final Set<String> commands;
	private final JavaPlugin plugin;

	/**
	 * Reads plugin.yml through the loader, creates the main class with the data folder
	 * plugins/NAME/ under the work folder, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public Server(ClassLoader loader, File workFolder, PrintStream out) throws Exception {
		this.out = out;
		console = out::println;
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(workFolder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		Server server = new Server(loader, new File("."), System.out);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.nanoTime() + NANOS_PER_TICK;
		while (true) {
			String line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS);
			if (line == null) {
				server.tick();
				nextTick += NANOS_PER_TICK;
			} else if (!server.handle(line)) {
				return;
			}
		}
	}

	/**
	 * Handles one typed line; false once the server has stopped.
	 */
	public boolean handle(String line) {
		Matcher playerLine = PLAYER_LINE.matcher(line);
		if (line.equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (line.startsWith("op ")) {
			player(line.substring(3)).op = true;
		} else if (playerLine.matches()) {
			dispatch(player(playerLine.group(1)), playerLine.group(2));
		} else {
			dispatch(console, line);
		}
		return true;
	}

	/**
	 * Runs the tasks whose ticks have passed; the main loop calls it 20 times a second.
	 */
	public void tick() {
		BukkitTask.tick();
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		if (commands.contains(words[0])) {
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command");
		}
	}

	private StandInPlayer player(String name) {
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	/**
	 * A player who joins on first use; a permission node is held by operators only.
	 */
	private class StandInPlayer implements Player {

		private final String name;
		private boolean op;

		StandInPlayer(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String node) {
			return op;
		}

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public void addPotionEffect(PotionEffect effect) {
			out.println(name + " received " + effect.type().getName() + " for " + effect.duration() + " ticks at amplifier " + effect.amplifier());
		}
	}
}
