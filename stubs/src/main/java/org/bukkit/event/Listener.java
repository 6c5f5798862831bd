// Stand-in for the Bukkit API's Listener: a class that holds event handlers.
package org.bukkit.event;

public interface Listener {
}
