// Stand-in for ProtocolLib's PacketAdapter: a PacketListener for a plugin.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
	protected Plugin plugin;

	public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, Iterable<? extends PacketType> types, ListenerOptions... options) {
		this.plugin = plugin;
	}

	@Override
	public void onPacketReceiving(PacketEvent event) {
	}
}
