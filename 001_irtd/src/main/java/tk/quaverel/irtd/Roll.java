/*
 * Performs one roll as soon as it is constructed: it builds the list of potion effect types
 * enabled in the config, picks a random index into it, and applies that effect to the player.
 * decide then reports the index and effect name to the player and, if logging is enabled, passes
 * them to Writer.
 */
package tk.quaverel.irtd;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Roll {
	
	private Player player;
	private Main plugin;
	
	private String irtd = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "iRTD" + ChatColor.DARK_AQUA + "] ";
	
	/**
	 * Effect types are added in a fixed order, so for a given config the same index always means
	 * the same effect; with only ABSORPTION, HEAL and WITHER enabled the list is [ABSORPTION,
	 * HEAL, WITHER] and index 1 gives HEAL.
	 */
	private ArrayList<PotionEffectType> types;
	
	public Roll(Player player, Main plugin){
		
		this.player = player;
		this.plugin = plugin;
		
		// collect every effect enabled in the config
		this.types = new ArrayList<PotionEffectType>();
		if(plugin.getConfig().getBoolean("ABSORPTION")){
			types.add(PotionEffectType.ABSORPTION);
		}
		if(plugin.getConfig().getBoolean("BLINDNESS")){
			types.add(PotionEffectType.BLINDNESS);
		}
		if(plugin.getConfig().getBoolean("CONFUSION")){
			types.add(PotionEffectType.CONFUSION);
		}
		if(plugin.getConfig().getBoolean("DAMAGE_RESISTANCE")){
			types.add(PotionEffectType.DAMAGE_RESISTANCE);
		}
		if(plugin.getConfig().getBoolean("FAST_DIGGING")){
			types.add(PotionEffectType.FAST_DIGGING);
		}
		if(plugin.getConfig().getBoolean("FIRE_RESISTANCE")){
			types.add(PotionEffectType.FIRE_RESISTANCE);
		}
		if(plugin.getConfig().getBoolean("HARM")){
			types.add(PotionEffectType.HARM);
		}
		if(plugin.getConfig().getBoolean("HEAL")){
			types.add(PotionEffectType.HEAL);
		}
		if(plugin.getConfig().getBoolean("HEALTH_BOOST")){
			types.add(PotionEffectType.HEALTH_BOOST);
		}
		if(plugin.getConfig().getBoolean("HUNGER")){
			types.add(PotionEffectType.HUNGER);
		}
		if(plugin.getConfig().getBoolean("INCREASE_DAMAGE")){
			types.add(PotionEffectType.INCREASE_DAMAGE);
		}
		if(plugin.getConfig().getBoolean("INVISIBILITY")){
			types.add(PotionEffectType.INVISIBILITY);
		}
		if(plugin.getConfig().getBoolean("JUMP")){
			types.add(PotionEffectType.JUMP);
		}
		if(plugin.getConfig().getBoolean("NIGHT_VISION")){
			types.add(PotionEffectType.NIGHT_VISION);
		}
		if(plugin.getConfig().getBoolean("POISON")){
			types.add(PotionEffectType.POISON);
		}
		if(plugin.getConfig().getBoolean("REGENERATION")){
			types.add(PotionEffectType.REGENERATION);
		}
		if(plugin.getConfig().getBoolean("SATURATION")){
			types.add(PotionEffectType.SATURATION);
		}
		if(plugin.getConfig().getBoolean("SLOW")){
			types.add(PotionEffectType.SLOW);
		}
		if(plugin.getConfig().getBoolean("SLOW_DIGGING")){
			types.add(PotionEffectType.SLOW_DIGGING);
		}
		if(plugin.getConfig().getBoolean("SPEED")){
			types.add(PotionEffectType.SPEED);
		}
		if(plugin.getConfig().getBoolean("WATER_BREATHING")){
			types.add(PotionEffectType.WATER_BREATHING);
		}
		if(plugin.getConfig().getBoolean("WEAKNESS")){
			types.add(PotionEffectType.WEAKNESS);
		}
		if(plugin.getConfig().getBoolean("WITHER")){
			types.add(PotionEffectType.WITHER);
		}
		
		// Random.nextInt needs a positive bound, so at least one effect must be enabled in the
		// config or construction throws before any effect is applied.
		decide(randomNumber(types.size()));
		
	}
	
	public Integer randomNumber(Integer i){
		Random randomgen = new Random();
		// Returns a value from 0 up to one less than the bound.
		int randomInt = randomgen.nextInt(i);
		return randomInt;
	}
	
	public void decide(Integer i){
		PotionEffectType type = types.get(i);
		String typeName = type.getName();
		// Length is configured in seconds and converted to ticks, so 10 gives 200; the amplifier
		// is passed straight through, where 0 means level I.
		PotionEffect effect = new PotionEffect(type, plugin.getConfig().getInt("effect-length")*20, plugin.getConfig().getInt("effect-amplifier"));
		player.addPotionEffect(effect);
		// The number shown is the list index, so it names different effects depending on which
		// ones the config enables.
		player.sendMessage(irtd + ChatColor.AQUA + "You rolled a " + i.toString() + " and received " + typeName);
		if(plugin.getConfig().getBoolean("log-rolls")){
			Writer.write(player, i, typeName, plugin);
		}
	}

}
