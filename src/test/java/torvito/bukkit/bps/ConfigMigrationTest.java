/*
 * Seeds a config.yml marked as version 1.1 and starts the server. It checks that the old file is
 * kept as old-config-1.1.yml and replaced by the bundled default. A reload and a second
 * updateConfigs must then leave the current config as it is.
 */
package torvito.bukkit.bps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torvito.bukkit.Host;

class ConfigMigrationTest {
	@TempDir
	Path folder;

	@Test
	void backsUpAnOutdatedConfigAndWritesTheDefault() throws Exception {
		String old = "version: '1.1'\nCHECK_UPDATE: false\n";
		Path config = Files.createDirectories(folder.resolve("plugins/BPS-Free")).resolve("config.yml");
		Files.writeString(config, old);
		Host.start(folder);
		Host.await("We have generated a new configuration with new paths for the config called 'config.yml' !");
		String fresh = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
		// The rewrite can land after the message, so the file is polled; read gives an empty
		// string while the file cannot be read.
		Host.await(() -> read(config).equals(fresh), "the default config.yml");
		assertEquals(old, read(Host.file("old-config-1.1.yml")));

		Host.run("bps-free reload");
		BPSMain.getInstance().updateConfigs();
		// The pause gives a backup written late time to appear before the test asserts that none
		// exists.
		Thread.sleep(500);
		assertFalse(Files.exists(Host.file("old-config-1.2.yml")));
		assertEquals(fresh, read(config));
	}

	private static String read(Path file) {
		try {
			return Files.readString(file);
		} catch (IOException e) {
			return "";
		}
	}
}
