// Stand-in for the Bukkit API's PlayerJoinEvent: a player joined.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	/**
	 * joinMessage is dropped here; Bukkit keeps it.
	 */
	public PlayerJoinEvent(Player playerJoined, String joinMessage) {
		super(playerJoined);
	}
}
