// Stand-in for the Bukkit API's BukkitScheduler: tasks on the main thread or on others; times in ticks (20 a second).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	BukkitTask runTask(Plugin plugin, Runnable task);
	BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
	int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
