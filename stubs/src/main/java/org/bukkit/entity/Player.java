// Stand-in for the plug-in API, which no reachable registry serves: only what the plug-ins call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

/**
 * A player on the server; the server keeps one object per player.
 */
public interface Player extends CommandSender {

	boolean hasPermission(String node);

	String getDisplayName();

	void addPotionEffect(PotionEffect effect);
}
