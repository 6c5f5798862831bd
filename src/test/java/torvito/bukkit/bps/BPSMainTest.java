/*
 * Starts a fresh server with no other plugins and checks the startup banner, the generated
 * config.yml and bStats config, the command and the /pl block. It then stops the server and checks
 * that the plugin is disabled and its static instance is cleared.
 */
package torvito.bukkit.bps;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torvito.bukkit.Host.printed;
import static torvito.bukkit.Host.run;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torvito.bukkit.Host;

class BPSMainTest {
	@TempDir
	Path folder;

	@Test
	void startsWithBannerConfigCommandAndListenersThenStops() throws Exception {
		Host.start(folder);
		// The instance is kept before stop because getInstance must return null afterwards.
		BPSMain plugin = BPSMain.getInstance();
		for (String line : Arrays.asList("[BPS Free] Successfully enabled v1.2", "[BPS Free] Version: 1.2 is loading...",
				"[BPS Free] Server: git-StandIn-1.19.4 (MC: 1.19.4)", "You need PlaceholderAPI", "You need ProtocolLib")) {
			assertTrue(printed(line), line);
		}
		assertTrue(Files.isRegularFile(Host.file("config.yml")));
		assertTrue(Files.isRegularFile(folder.resolve("plugins/bStats/config.yml")));

		assertTrue(run("bps-free").contains("This server is using BPS Free 1.2 by Jane_Doe"));
		// A newly joined player who is not an operator is sent an empty command list.
		assertTrue(run("join Alex").contains("[Alex] commands []"));
		// Without PlaceholderAPI the %player_name% placeholder stays as written.
		assertTrue(run("chat Alex /pl").contains("[Alex] [BPS Free] %player_name%, you do not have permission to see the plugins."));

		run("stop");
		assertFalse(plugin.isEnabled());
		assertNull(BPSMain.getInstance());
	}
}
