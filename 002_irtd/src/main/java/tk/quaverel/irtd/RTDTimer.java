/*
 * Delayed task scheduled by Main.createTimer: when the cooldown delay elapses, it tells the player
 * they may roll again and removes them from Main's cooldown map.
 */
package tk.quaverel.irtd;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class RTDTimer extends BukkitRunnable {

	/**
	 * Must be a Main instance, because run casts it to call endTimer.
	 */
	private final JavaPlugin plugin;
	private final Player player;
	private String irtd = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "iRTD" + ChatColor.DARK_AQUA + "] ";
	
	public RTDTimer(JavaPlugin plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
	}
	
	@Override
	public void run() {
		player.sendMessage(irtd + ChatColor.GREEN + "You can now roll again");
		((Main) plugin).endTimer(player);
	}

}
