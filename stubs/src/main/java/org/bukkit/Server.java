// Stand-in for the Bukkit API's org.bukkit.Server: what the host offers plugins.
package org.bukkit;

import java.io.File;
import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	String getName();
	String getVersion();
	boolean getOnlineMode();
	Collection<? extends Player> getOnlinePlayers();
	ConsoleCommandSender getConsoleSender();
	boolean dispatchCommand(CommandSender sender, String commandLine);
	BukkitScheduler getScheduler();
	PluginManager getPluginManager();
	PluginCommand getPluginCommand(String name);
	File getWorldContainer();
}
