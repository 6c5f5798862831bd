// Stand-in for the Bukkit API's Plugin: a plugin the server loaded.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
	PluginDescriptionFile getDescription();
	Logger getLogger();
	boolean isEnabled();
}
