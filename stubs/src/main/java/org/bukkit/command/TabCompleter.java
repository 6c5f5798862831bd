// Stand-in for the Bukkit API's TabCompleter: suggestions for a command's arguments; null asks for the default.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
