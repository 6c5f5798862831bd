/*
 * Reports an old server version with ProtocolLib present. It checks that tab completion is
 * answered empty for a plain player, while a BPS.TAB player completes normally, until
 * BLOCK_TAB_OLD is turned off.
 */
package torvito.bukkit.tab.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torvito.bukkit.Host.await;
import static torvito.bukkit.Host.run;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torvito.bukkit.Host;

class ProtocolTest {
	@TempDir
	Path folder;

	@Test
	void answersTabOnABareCommandWithNothingOnOldVersions() throws Exception {
		System.setProperty("server.version", "git-Spigot-1.12.2 (MC: 1.12.2)");
		System.setProperty("server.plugins", "ProtocolLib");
		Host.start(folder);
		assertTrue(Host.printed("ProtocolLib found correctly."));
		// The first printed line comes from Alex's join and shows that the full command list is
		// sent on this version.
		assertEquals(List.of("[Alex] commands [bps, bps-free, pl, plugins, say]"), run("join Alex", "join Tab BPS.TAB").subList(0, 1));

		run("tab Alex /pl", "tab Alex /pl x", "tab Alex hello A", "tab Tab /p");
		await("[Alex] packet Play.Server.TAB_COMPLETE []");
		await("[Alex] tab []");
		await("[Alex] tab [Alex]");
		await("[Tab] tab [pl, plugins]");
		Host.edit("BLOCK_TAB_OLD: true", "BLOCK_TAB_OLD: false");
		run("tab Alex /p");
		await("[Alex] tab [pl, plugins]");
		// Alex's four requests give three tab lines and one packet line, so only the bare /pl was
		// answered with an empty packet.
		assertEquals(3, Host.printedSince(0).stream().filter(line -> line.startsWith("[Alex] tab ")).count());
		assertEquals(1, Host.printedSince(0).stream().filter(line -> line.contains("packet")).count());
	}
}
