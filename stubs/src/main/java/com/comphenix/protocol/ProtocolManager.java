// Stand-in for ProtocolLib's ProtocolManager: packet listeners, and packets sent to players.
package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

public interface ProtocolManager {
	void addPacketListener(PacketListener listener);
	PacketContainer createPacket(PacketType type);
	void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException;
}
