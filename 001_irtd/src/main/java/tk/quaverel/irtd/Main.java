/*
 * Handles the command for players and the console and enforces a per-player cooldown between
 * rolls. A player's roll goes through handleCooldown, which creates a Roll to apply an effect,
 * then createTimer, which schedules an RTDTimer and stores its task in playersOnCooldown; the
 * timer later clears that entry through endTimer.
 */
package tk.quaverel.irtd;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin {
	
	/**
	 * A player stays blocked from rolling while they are a key here.
	 */
	private HashMap<Player, BukkitTask> playersOnCooldown;
	
	private String irtd = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "iRTD" + ChatColor.DARK_AQUA + "] ";
	
	private Integer cooldown;

	public void onEnable(){
		playersOnCooldown = new HashMap<Player, BukkitTask>();
		// Writes the bundled default config if none exists, so the cooldown read below has a
		// source.
		saveDefaultConfig();
		cooldown = getConfig().getInt("cooldown");
	}

	public void onDisable(){
		playersOnCooldown.clear();
	}

	@SuppressWarnings({ "deprecation" })
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(sender instanceof Player){
			Player p = (Player) sender;
			if (args.length == 0){
				if(p.hasPermission("irtd.roll")){
					handleCooldown(p);
				}else{
					p.sendMessage(irtd + ChatColor.RED + "You do not have permission to do that");
				}
			}else{
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("list")){
						if(p.hasPermission("irtd.list")){
							// Each comma becomes a dark blue comma followed by a blue code, so
							// separators stand out while names stay blue; the list is fixed text,
							// not read from the config.
							String[] lines = {irtd + ChatColor.BLUE + "Effects:", ChatColor.BLUE + "------------------",
									(ChatColor.BLUE + "Speed, Slowness, Haste, Mining Fatigue, Strength, Instant Health, Instant Damage, Jump Boost, Nausea, Regeneration, Resistance, Fire Resistance, Water Breathing, " +
									"Invisibility, Blindness, Night Vision, Hunger, Weakness, Poison, Wither, Health Boost, Absorption, Saturation").replace(",", ChatColor.DARK_BLUE + "," + ChatColor.BLUE)}; 
							sender.sendMessage(lines);
						}else{
							p.sendMessage(irtd + ChatColor.RED + "You do not have permission to do that");
						}
					}else{
						sender.sendMessage(irtd + ChatColor.RED + "Invalid arguments!");
					}
				}else{
					sender.sendMessage(irtd + ChatColor.RED + "Invalid arguments!");
				}
			}
		}else{
			// The console may view the list but cannot roll, which needs a Player.
			if (args.length == 0){
				sender.sendMessage(irtd + ChatColor.RED + "You must be a player!");
			}else{
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("list")){
						String[] lines = {irtd + ChatColor.BLUE + "Effects:", ChatColor.BLUE + "------------------",
								(ChatColor.BLUE + "Speed, Slowness, Haste, Mining Fatigue, Strength, Instant Health, Instant Damage, Jump Boost, Nausea, Regeneration, Resistance, Fire Resistance, Water Breathing, " +
								"Invisibility, Blindness, Night Vision, Hunger, Weakness, Poison, Wither, Health Boost, Absorption, Saturation").replace(",", ChatColor.DARK_BLUE + "," + ChatColor.BLUE)}; 
						sender.sendMessage(lines);
					}else{
						sender.sendMessage(irtd + ChatColor.RED + "Invalid arguments!");
					}
				}else{
					sender.sendMessage(irtd + ChatColor.RED + "Invalid arguments!");
				}
			}
		}
		// Returning true on every path stops Bukkit from also printing the command's usage text.
		return true;
	}
	
	public void endTimer(Player player){
		if(playersOnCooldown.containsKey(player)){
			playersOnCooldown.remove(player);
		}
	}
	
	/**
	 * A configured cooldown of 30 gives 600 ticks, about 30 seconds at the normal 20 ticks per
	 * second.
	 */
	public void createTimer(final Player player){
		// cooldown is configured in seconds; the scheduler counts ticks
		BukkitTask task = new RTDTimer(this, player).runTaskLater(this, cooldown*20);
		playersOnCooldown.put(player, task);
	}
	
	public void handleCooldown(final Player player){
		if(playersOnCooldown.containsKey(player)){
			player.sendMessage(irtd + ChatColor.RED + "You must wait before you can roll again!");
		}else{
			// The roll runs before the timer is created, so if Roll throws, no cooldown is
			// recorded.
			new Roll(player, this);
			createTimer(player);
		}
	}
	
}
