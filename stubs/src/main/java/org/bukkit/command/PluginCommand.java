// Stand-in for the Bukkit API's PluginCommand: a plugin.yml command run by the plugin's executor.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	protected PluginCommand(String name, Plugin owner) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if (!executor.onCommand(sender, this, commandLabel, args)) {
			// An empty usage sends one blank line here; Bukkit sends nothing.
			for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return true;
	}

	/** Completes through the executor when it is a TabCompleter, else, or on null, as every command does. */
	@Override
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> completions = executor instanceof TabCompleter ? ((TabCompleter) executor).onTabComplete(sender, this, alias, args) : null;
		return completions != null ? completions : super.tabComplete(sender, alias, args);
	}
}
