// Stand-in for the plug-in API, which no reachable registry serves: only what the plug-ins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * The settings of a YAML file; a missing file or key reads as 0 or false.
 */
public class Config {

	private Map<String, Object> values = Map.of();

	Config(File file) {
		if (!file.exists()) {
			return;
		}
		try (Reader reader = new FileReader(file)) {
			Map<String, Object> read = new Yaml().load(reader);
			if (read != null) {
				values = read;
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getInt(String key) {
		return values.get(key) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}
}
