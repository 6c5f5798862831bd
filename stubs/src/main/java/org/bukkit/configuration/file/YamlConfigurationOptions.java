// Stand-in for the Bukkit API's YamlConfigurationOptions: the header and whether saving writes the defaults.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	String header;
	boolean copyDefaults;

	public YamlConfigurationOptions header(String value) {
		this.header = value;
		return this;
	}

	public YamlConfigurationOptions copyDefaults(boolean value) {
		this.copyDefaults = value;
		return this;
	}
}
