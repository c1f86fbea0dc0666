// Stand-in for the plug-in API, which no reachable registry serves: only what the plug-ins call.
package org.bukkit.command;

/**
 * Whoever typed a command: the console or a player.
 */
public interface CommandSender {

	void sendMessage(String message);

	default void sendMessage(String[] messages) {
		for (String message : messages) {
			sendMessage(message);
		}
	}
}
