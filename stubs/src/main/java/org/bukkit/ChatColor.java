// Stand-in for the plug-in API, which no reachable registry serves: only what the plug-ins call.
package org.bukkit;

/**
 * A chat colour; joined to a String it gives its colour code, the section sign and one character.
 */
public enum ChatColor {
	DARK_BLUE('1'), DARK_AQUA('3'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
