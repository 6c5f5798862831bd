// Stand-in for the Bukkit API's Command: a named command with its usage and the default completion.
package org.bukkit.command;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Command {
	protected String usageMessage = "";

	protected Command(String name) {
	}

	public Command setUsage(String usage) {
		this.usageMessage = usage;
		return this;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	/** The online players whose names start with the last argument. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		// Matches are unsorted here; Bukkit sorts them ignoring case.
		String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
		return Bukkit.getOnlinePlayers().stream().map(Player::getName).filter(player -> player.toLowerCase().startsWith(last)).collect(Collectors.toList());
	}
}
