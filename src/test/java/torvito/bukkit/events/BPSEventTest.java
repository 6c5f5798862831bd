/*
 * Starts the server with PlaceholderAPI present and checks how /pl is handled for a plain player,
 * for a player with BPS.COMMANDS and for an operator. It then checks how config edits change the
 * notice target, the title and the block itself.
 */
package torvito.bukkit.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torvito.bukkit.Host.await;
import static torvito.bukkit.Host.run;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torvito.bukkit.Host;

class BPSEventTest {
	@TempDir
	Path folder;

	@Test
	void blocksListedCommandsForPlayersWithoutPermission() throws Exception {
		// Set before start so the server comes up with PlaceholderAPI installed; a system property
		// stays set for the rest of the JVM.
		System.setProperty("server.plugins", "PlaceholderAPI");
		Host.start(folder);
		assertTrue(Host.printed("PlaceholderAPI found correctly."));
		run("join Alex", "join Mod BPS.COMMANDS", "join Op op");

		// The upper-case /PL is still blocked. Because PlaceholderAPI is present, the message
		// names the player instead of leaving %player_name%.
		List<String> blocked = run("chat Alex /PL");
		assertTrue(blocked.contains("[Alex] [BPS Free] Alex, you do not have permission to see the plugins."), blocked::toString);
		assertTrue(blocked.contains("[Alex] title (╯°□°）╯︵ ┻━┻ | Alex, the plugins are hidden."));
		// The console notice carries the player's UUID and address, so it is matched by a pattern
		// rather than by fixed text.
		assertTrue(blocked.stream().anyMatch(line -> line.matches("\\[CONSOLE] Alex \\([0-9a-f-]{36}, .*/127\\.0\\.0\\.1:\\d+\\) tried to see the plugins\\.")));
		assertFalse(blocked.stream().anyMatch(line -> line.contains("Plugins (")));
		await("[Alex] sound ENTITY_VILLAGER_NO");

		assertTrue(run("chat Mod /pl").contains("[Mod] Plugins (2): PlaceholderAPI, BPS-Free"));
		assertTrue(run("chat Op /pl").contains("[Op] Plugins (2): PlaceholderAPI, BPS-Free"));
		assertTrue(run("chat Alex /say hi").contains("[Alex] hi"));

		// With TYPE: PLAYER the notice goes to the player instead of the console. With titles
		// turned off, no title line is sent at all.
		Host.edit("TYPE: CONSOLE", "TYPE: PLAYER");
		Host.edit("TITLE_ENABLE: true", "TITLE_ENABLE: false");
		blocked = run("chat Alex /pl x");
		assertTrue(blocked.stream().anyMatch(line -> line.startsWith("[Alex] Alex (")), blocked::toString);
		assertFalse(blocked.stream().anyMatch(line -> line.contains("title")));

		Host.edit("NO_PLUGINS: true", "NO_PLUGINS: false");
		assertTrue(run("chat Alex /pl").contains("[Alex] Plugins (2): PlaceholderAPI, BPS-Free"));
	}
}
