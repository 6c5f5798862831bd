// Stand-in for the Bukkit API's JavaPlugin: plugin.yml from the plugin's class loader, the data
// folder plugins/<name>, and config.yml with the jar's copy as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private static final Map<Class<?>, JavaPlugin> PLUGINS = new ConcurrentHashMap<>();
	private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
	private FileConfiguration config;
	private boolean enabled;

	/**
	 * Any subclass can be built here, while Bukkit throws unless its plugin class loader loaded
	 * the class.
	 */
	public JavaPlugin() {
		PLUGINS.put(getClass(), this);
	}

	/**
	 * Gives null for a class never constructed, where Bukkit throws.
	 */
	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) { return clazz.cast(PLUGINS.get(clazz)); }

	public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }
	@Override public PluginDescriptionFile getDescription() { return description; }
	@Override public Logger getLogger() { return Logger.getLogger(description.getName()); }
	@Override public boolean isEnabled() { return enabled; }
	public Server getServer() { return Bukkit.getServer(); }
	/**
	 * Resolved under the world container, while Bukkit puts the data folder beside the plugin's
	 * jar.
	 */
	public File getDataFolder() { return new File(getServer().getWorldContainer(), "plugins/" + description.getName()); }
	public PluginCommand getCommand(String name) { return getServer().getPluginCommand(name); }

	/** Runs onEnable or onDisable when the state changes. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) onEnable(); else onDisable();
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists()) return;
		try (InputStream in = getResource("config.yml")) {
			file.getParentFile().mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		config.addDefaults(new Yaml().<Map<String, Object>>load(getResource("config.yml")));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
