// Stand-in for the Bukkit API's Event: something that happened on the server.
package org.bukkit.event;

public abstract class Event {
	/** The stand-in server fires every event on its main thread. */
	public final boolean isAsynchronous() { return false; }
}
