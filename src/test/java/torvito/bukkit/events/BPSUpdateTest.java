/*
 * Serves version 1.3 and checks that an operator who joins gets the old-version chat lines, a
 * title and a sound. A non-operator gets no warning, and neither does an operator while
 * CHECK_UPDATE is off. Operators who join after checks that return 1.2 or nothing also get no
 * warning.
 */
package torvito.bukkit.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torvito.bukkit.Host.run;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torvito.bukkit.Host;
import torvito.bukkit.bps.BPSMain;

class BPSUpdateTest {
	@TempDir
	Path folder;

	@Test
	void warnsOpsWhoJoinWhileTheVersionDiffers() throws Exception {
		Host.latest = "1.3";
		Host.start(folder);
		// Only the text after the player's name is kept, so one string serves to check each new
		// joiner.
		String warning = "] [BPS Free] You have an old version of the plugin. You are";
		List<String> warned = run("join Op op");
		assertTrue(warned.contains("[Op" + warning), warned::toString);
		assertTrue(warned.contains("[Op] using 1.2, available version 1.3, https://www.spigotmc.org/resources/55328/"));
		assertTrue(warned.contains("[Op] title [¡] UPDATE ERROR 1.2 [¡] | You do not have the most current version 1.3"));
		Host.await("[Op] sound BLOCK_NOTE_BLOCK_PLING");

		assertFalse(run("join Bob").contains("[Bob" + warning));
		// Each case needs a new operator, because the warning is only sent on joining.
		Host.edit("CHECK_UPDATE: true", "CHECK_UPDATE: false");
		assertFalse(run("join Op2 op").contains("[Op2" + warning));
		Host.edit("CHECK_UPDATE: false", "CHECK_UPDATE: true");
		Host.latest = "1.2";
		BPSMain.getInstance().updateChecker();
		assertFalse(run("join Op3 op").contains("[Op3" + warning));
		Host.latest = ""; // a failed check leaves no latest version
		BPSMain.getInstance().updateChecker();
		assertFalse(run("join Op4 op").contains("[Op4" + warning));
	}
}
