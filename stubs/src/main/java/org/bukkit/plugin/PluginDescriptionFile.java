// Stand-in for the Bukkit API's PluginDescriptionFile: what a plugin's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final Map<String, Object> map;

	/**
	 * A missing name, version or main gives "null" here, where Bukkit throws.
	 */
	public PluginDescriptionFile(InputStream stream) {
		this.map = new Yaml().load(stream);
	}

	public String getName() { return String.valueOf(map.get("name")); }
	public String getVersion() { return String.valueOf(map.get("version")); }
	public String getMain() { return String.valueOf(map.get("main")); }

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) map.getOrDefault("commands", Collections.emptyMap());
	}
}
