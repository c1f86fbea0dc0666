/*
 * Constructing a Roll performs the roll at once. It picks an effect id from 1 to 23, applies that
 * potion effect to the player for 30 seconds at level II, and announces the result. When the
 * config's log-rolls flag is true, it also appends the roll to the log through Writer.
 */
package tk.quaverel.irtd;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Roll {
	private Player player;
	private JavaPlugin plugin;
	private String irtd = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "iRTD" + ChatColor.DARK_AQUA + "] ";
	
	public Roll(Player player, JavaPlugin plugin) {
		this.player = player;
		this.plugin = plugin;
		// The bound 23 equals the number of effect names that the list command prints.
		decide(randomNumber(23));
	}
	
	
    public Integer randomNumber(Integer i){
        Random randomgen = new Random();
        int randomInt = randomgen.nextInt(i) + 1; //Effect ids run from 1 up to and including i.
        return randomInt;
    }
    
    public void decide (Integer i) {
    	PotionEffectType type = PotionEffectType.getById(i);
        String typeName = type.getName();
        // Duration 30 seconds is 600 ticks. Amplifier 1 means effect level II.
        PotionEffect effect = new PotionEffect(type, 30*20, 1);
        player.addPotionEffect(effect);
        player.sendMessage(irtd + ChatColor.AQUA + "You rolled a " + i.toString() + 
        		" and received " + typeName);
        if (plugin.getConfig().getBoolean("log-rolls")) {
        	// The draw is logged only after the effect is applied and the player is told, so
        	// logging does not affect the roll.
        	Writer.write(player, i, typeName);
        }
        
    }
}
