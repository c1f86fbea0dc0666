// Stand-in for the plug-in API, which no reachable registry serves: only what the plug-ins call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * A scheduled task that runs once, when its ticks have passed.
 */
public final class BukkitTask {

	private static final List<BukkitTask> pending = new ArrayList<>();

	private final Runnable runnable;
	private long ticksLeft;

	private BukkitTask(Runnable runnable, long ticksLeft) {
		this.runnable = runnable;
		this.ticksLeft = ticksLeft;
	}

	static BukkitTask schedule(Runnable runnable, long delay) {
		BukkitTask task = new BukkitTask(runnable, delay);
		pending.add(task);
		return task;
	}

	/**
	 * Called by the server once a tick: runs each task whose ticks have passed.
	 */
	public static void tick() {
		for (BukkitTask task : new ArrayList<>(pending)) {
			if (--task.ticksLeft <= 0) {
				pending.remove(task);
				task.runnable.run();
			}
		}
	}
}
