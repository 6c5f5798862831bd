/*
 * Checks that a plain player is sent an empty command list while a BPS.TAB player gets the full
 * one. Once BLOCK_ALL_TAB is off, every player gets the full list.
 */
package torvito.bukkit.tab.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static torvito.bukkit.Host.run;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torvito.bukkit.Host;

class BPSTabTest {
	@TempDir
	Path folder;

	@Test
	void emptiesTheCommandListOnNewVersions() throws Exception {
		Host.start(folder);
		String all = "commands [bps, bps-free, pl, plugins, say]";
		assertEquals(List.of("[Alex] commands []"), run("join Alex"));
		assertEquals(List.of("[Tab] " + all), run("join Tab BPS.TAB"));
		Host.edit("BLOCK_ALL_TAB: true", "BLOCK_ALL_TAB: false");
		assertEquals(List.of("[Bob] " + all), run("join Bob"));
	}
}
