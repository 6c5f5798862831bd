// Stand-in for the Bukkit API's Player: a connected player.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	boolean isOp();
	UUID getUniqueId();
	InetSocketAddress getAddress();
	Location getLocation();
	void playSound(Location location, Sound sound, float volume, float pitch);
	void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
