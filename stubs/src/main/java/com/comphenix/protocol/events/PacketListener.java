// Stand-in for ProtocolLib's PacketListener: told of each packet a client sends.
package com.comphenix.protocol.events;

public interface PacketListener {
	void onPacketReceiving(PacketEvent event);
}
