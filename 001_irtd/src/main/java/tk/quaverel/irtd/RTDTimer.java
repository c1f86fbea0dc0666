/*
 * Scheduled one-off task that, when the cooldown delay ends, tells the player they may roll again
 * and removes them from the plugin's cooldown map.
 */
package tk.quaverel.irtd;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RTDTimer extends BukkitRunnable {
	
	private final Main plugin;
	private final Player player;
	
	private String irtd = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "iRTD" + ChatColor.DARK_AQUA + "] ";

    public RTDTimer(Main plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }

    public void run() {
    	player.sendMessage(irtd + ChatColor.GREEN + "You can now roll again");
    	plugin.endTimer(player);
    }

}
