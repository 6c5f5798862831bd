// Stand-in for the Bukkit API's BukkitRunnable: a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Scheduling the same runnable twice is not refused here, unlike Bukkit.
	 */
	public BukkitTask runTask(Plugin plugin) { return Bukkit.getScheduler().runTask(plugin, this); }
	public BukkitTask runTaskAsynchronously(Plugin plugin) { return Bukkit.getScheduler().runTaskAsynchronously(plugin, this); }
}
