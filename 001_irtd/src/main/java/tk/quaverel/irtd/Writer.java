/*
 * Appends one line per logged roll to log.txt in the plugin's data folder, stamped with the
 * current date (not time) in the default locale's format.
 */
package tk.quaverel.irtd;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import org.bukkit.entity.Player;

public class Writer {
	
	public static void write(Player victim, int i, String name, Main plugin){
		FileWriter fw;
		try{
			// The true argument opens the file in append mode, so earlier entries are kept.
			fw = new FileWriter(plugin.getDataFolder() + File.separator + "log.txt", true);
			DateFormat df = DateFormat.getDateInstance();
			Date d = new Date();
			String date = df.format(d);
			fw.write("/" + date + "/ " + victim.getDisplayName() + " rolled a " + i + " and received " + name + System.lineSeparator());
			fw.flush();
			fw.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
}
