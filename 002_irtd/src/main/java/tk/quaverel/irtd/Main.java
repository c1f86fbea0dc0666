/*
 * Handles the iRTD command: with no arguments a player holding irtd.roll gets a random potion
 * effect through Roll, and the single argument list prints the effect names, which console senders
 * may also use. Rolls are limited per player by a cooldown in seconds that onEnable reads from the
 * config. handleCooldown rolls and then calls createTimer, which schedules an RTDTimer and records
 * the player in playersOnCooldown; when the delay ends, that timer calls endTimer to remove the
 * entry.
 */
package tk.quaverel.irtd;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin {

	/**
	 * A player counts as on cooldown only while a key is present; the stored task itself is never
	 * read here.
	 */
	private Map<Player, BukkitTask> playersOnCooldown = new HashMap<Player, BukkitTask>();
	private String irtd = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "iRTD" + ChatColor.DARK_AQUA + "] ";
	/**
	 * Seconds, read once in onEnable; it is null until then, so createTimer must not run earlier.
	 */
	private Integer cooldown;

	public void onEnable() {
		this.saveDefaultConfig(); //Save the config file for iRTD
		cooldown = getConfig().getInt("cooldown"); //Get the cooldown from the config.
		
	}

	
	/**
	 * Every branch reaches return true, so Bukkit never shows the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String [] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (args.length == 0) {
				if (p.hasPermission("irtd.roll")) {
					handleCooldown(p);
				}
				else {
					p.sendMessage(irtd + ChatColor.RED + "You do not have permission to do that");
				}	
			}
			else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("list")) {
					if (p.hasPermission("irtd.list")) {
						// The replace colours each comma dark blue and then switches back to blue,
						// so the separators stand out from the 23 effect names.
						String[] msg = new String [] {irtd + ChatColor.BLUE + "Effects:",
								ChatColor.BLUE + "------------------",
								ChatColor.BLUE + ("Speed, Slowness, Haste, Mining Fatigue, Strength, Instant Health, Instant Damage, Jump Boost"
								+ ", Nausea, Regeneration, Resistance, Fire Resistance, Water Breathing, Invisibility, Blindness, Night Vision, Hunger"
								+ ", Weakness, Poison, Wither, Health Boost, Absorption, Saturation").replace(",", ChatColor.DARK_BLUE + "," + ChatColor.BLUE)};
						sender.sendMessage(msg);
					}
					else {
						p.sendMessage(irtd + ChatColor.RED + "You do not have permission to do that");
					}
				}
				else {
					sender.sendMessage(irtd + ChatColor.RED + "Invalid arguments!");
				}
			}
			else {
				sender.sendMessage(irtd + ChatColor.RED + "Invalid arguments!");
			}
		}
		else {
			// Console senders cannot roll, and list is shown to them without a permission check.
			if (args.length == 0) {
				sender.sendMessage(irtd + ChatColor.RED + "You must be a player!");
			}
			else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("list")) {
					String[] msg = new String [] {irtd + ChatColor.BLUE + "Effects:",
							ChatColor.BLUE + "------------------",
							ChatColor.BLUE + ("Speed, Slowness, Haste, Mining Fatigue, Strength, Instant Health, Instant Damage, Jump Boost"
							+ ", Nausea, Regeneration, Resistance, Fire Resistance, Water Breathing, Invisibility, Blindness, Night Vision, Hunger"
							+ ", Weakness, Poison, Wither, Health Boost, Absorption, Saturation").replace(",", ChatColor.DARK_BLUE + "," + ChatColor.BLUE)};
					sender.sendMessage(msg);
				}
				else {
					sender.sendMessage(irtd + ChatColor.RED + "Invalid arguments!");
				}
			}
			else {
				sender.sendMessage(irtd + ChatColor.RED + "Invalid arguments!");
			}
		}
		return true;
	}
	
	
	public void endTimer(Player player) {
		if (playersOnCooldown.containsKey(player)) {
			playersOnCooldown.remove(player);
		}
	}
	
	public void createTimer(Player player) {
		// For example, a cooldown of 30 gives a delay of 600 ticks.
		BukkitTask task = new RTDTimer(this, player).runTaskLater(this, (cooldown*20)); //Cooldown x 20 ticks because there are 20 ticks (updates) per second
		playersOnCooldown.put(player, task);
	}
	
	/**
	 * The roll happens first and the timer starts after it, so further commands are refused until
	 * RTDTimer clears the entry.
	 */
	public void handleCooldown(Player player) {
		if (playersOnCooldown.containsKey(player)) {
			player.sendMessage(irtd + ChatColor.RED + "You must wait before you can roll again!");
		}
		else {
			new Roll(player, this);
			createTimer(player);
		}
	}
}
