// Stand-in for ProtocolLib's ListenerOptions: ASYNC, a listener that may run off the main thread.
package com.comphenix.protocol.events;

public enum ListenerOptions {
	ASYNC
}
