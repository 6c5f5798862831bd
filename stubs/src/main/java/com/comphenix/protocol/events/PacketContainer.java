// Stand-in for ProtocolLib's PacketContainer: a packet's type and its string and string-array fields.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;

public class PacketContainer {
	private final PacketType type;
	/**
	 * The fields are held in maps here; ProtocolLib reflects over the wrapped packet's own fields.
	 */
	private final StructureModifier<String> strings = new StructureModifier<>();
	private final StructureModifier<String[]> stringArrays = new StructureModifier<>();

	public PacketContainer(PacketType type) {
		this.type = type;
	}

	public PacketType getType() { return type; }
	public StructureModifier<String> getStrings() { return strings; }
	public StructureModifier<String[]> getStringArrays() { return stringArrays; }
}
