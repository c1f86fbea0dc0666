// Stand-in for the plug-in API, which no reachable registry serves: only what the plug-ins call.
package org.bukkit.potion;

/**
 * The potion effects, in the order of their ids, from 1 (SPEED) to 23 (SATURATION).
 */
public enum PotionEffectType {
	SPEED, SLOW, FAST_DIGGING, SLOW_DIGGING, INCREASE_DAMAGE, HEAL, HARM, JUMP, CONFUSION, REGENERATION,
	DAMAGE_RESISTANCE, FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, BLINDNESS, NIGHT_VISION, HUNGER,
	WEAKNESS, POISON, WITHER, HEALTH_BOOST, ABSORPTION, SATURATION;

	public String getName() {
		return name();
	}

	public static PotionEffectType getById(int id) {
		return values()[id - 1];
	}
}
