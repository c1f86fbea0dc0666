// Stand-in for the plug-in API, which no reachable registry serves: only what the plug-ins call.
package org.bukkit.command;

/**
 * The command that was typed; the plug-ins only receive it.
 */
public class Command {
}
