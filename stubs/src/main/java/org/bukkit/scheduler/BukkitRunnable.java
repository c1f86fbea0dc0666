// Stand-in for the plug-in API, which no reachable registry serves: only what the plug-ins call.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A task that a plug-in schedules on the server's main thread.
 */
public abstract class BukkitRunnable implements Runnable {

	/**
	 * Runs this task once, after the given number of ticks (20 a second).
	 */
	public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
		return BukkitTask.schedule(this, delay);
	}
}
