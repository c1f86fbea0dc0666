// Stand-in for the plug-in API, which no reachable registry serves: only what the plug-ins call.
package org.bukkit.potion;

/**
 * An effect to give a player: its type, how many ticks it lasts, and its amplifier (0 is level I).
 */
public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
}
