// Stand-in for ProtocolLib's PacketEvent: a packet from a player; cancelling keeps it from the server.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.entity.Player;

public class PacketEvent {
	private final PacketContainer packet;
	private final Player player;
	private boolean cancel;

	private PacketEvent(PacketContainer packet, Player player) {
		this.packet = packet;
		this.player = player;
	}

	/**
	 * This stub ignores the source argument, which ProtocolLib keeps on the event.
	 */
	public static PacketEvent fromClient(Object source, PacketContainer packet, Player client) {
		return new PacketEvent(packet, client);
	}

	public Player getPlayer() { return player; }
	public PacketContainer getPacket() { return packet; }
	public PacketType getPacketType() { return packet.getType(); }
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
