// Stand-in for ProtocolLib's PacketType: the tab-complete packets of the play phase.
package com.comphenix.protocol;

public class PacketType {
	private final String name;

	private PacketType(String name) {
		this.name = name;
	}

	@Override
	public String toString() { return name; }

	public static class Play {
		public static class Client {
			public static final PacketType TAB_COMPLETE = new PacketType("Play.Client.TAB_COMPLETE");
		}

		public static class Server {
			public static final PacketType TAB_COMPLETE = new PacketType("Play.Server.TAB_COMPLETE");
		}
	}
}
