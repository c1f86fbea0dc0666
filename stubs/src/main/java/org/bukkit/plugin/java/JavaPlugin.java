// Stand-in for the plug-in API, which no reachable registry serves: only what the plug-ins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * The base class of a plug-in's main class; the server creates it and calls init, then onEnable.
 */
public abstract class JavaPlugin {

	private static final Map<Class<?>, JavaPlugin> loaded = new HashMap<>();

	private File dataFolder;
	private Config config;

	/**
	 * Called by the server once it has created the plug-in, before onEnable.
	 */
	public final void init(File dataFolder) {
		this.dataFolder = dataFolder;
		loaded.put(getClass(), this);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Copies the jar's config.yml into the data folder, unless one is there already.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The data folder's config.yml, read on the first call.
	 */
	public Config getConfig() {
		if (config == null) {
			config = new Config(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(loaded.get(type));
	}
}
