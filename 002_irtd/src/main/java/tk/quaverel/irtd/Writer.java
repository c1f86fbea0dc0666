/*
 * Appends one line per logged roll to log.txt in the plugin's data folder, giving the date in the
 * default locale format, the player's display name, the rolled id and the effect name.
 */
package tk.quaverel.irtd;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Writer {

	public static void write(Player victim, int i, String name) {
		try {
			// The true flag opens the file in append mode, so earlier entries are kept.
			FileWriter fw = new FileWriter(JavaPlugin.getPlugin(Main.class).getDataFolder() + File.separator + "log.txt", true);
			DateFormat df = DateFormat.getDateInstance();
			Date d = new Date();
			String date = df.format(d);
			fw.write("/" + date + "/ " + victim.getDisplayName() + " rolled a " + i + 
					" and received " + name + System.lineSeparator());
			fw.flush();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
