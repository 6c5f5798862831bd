// Stand-in for ProtocolLib's ProtocolLibrary: the manager is the installed ProtocolLib plugin itself.
package com.comphenix.protocol;

import org.bukkit.Bukkit;

public class ProtocolLibrary {
	public static ProtocolManager getProtocolManager() {
		return (ProtocolManager) Bukkit.getPluginManager().getPlugin("ProtocolLib");
	}
}
