// Stand-in for ProtocolLib's PacketAdapter: a PacketListener for a plugin.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
	/**
	 * Arguments are dropped here; ProtocolLib stores them.
	 */
	public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, Iterable<? extends PacketType> types, ListenerOptions... options) {
	}

	@Override
	public void onPacketReceiving(PacketEvent event) {
	}
}
