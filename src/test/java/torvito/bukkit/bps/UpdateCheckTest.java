/*
 * Serves version 1.3 from the local update endpoint and checks that the console warning appears
 * twice. It then checks that updateChecker prints nothing for 1.2 or 12345678, and that it prints
 * the no-Internet notice once the endpoint is stopped.
 */
package torvito.bukkit.bps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torvito.bukkit.Host;

class UpdateCheckTest {
	@TempDir
	Path folder;

	@Test
	void warnsOnTheConsoleOnlyWhenTheLatestVersionDiffers() throws Exception {
		Host.latest = "1.3";
		Host.start(folder);
		String warning = "[BPS Free] Please download the latest 1.3 version on spigotmc.";
		// once at launch and once from the scheduled check
		Host.await(() -> Host.printedSince(0).stream().filter(warning::equals).count() == 2, "two warnings");

		// The mark separates the startup warnings from what the direct calls below print.
		int mark = Host.server.log.size();
		Host.latest = "1.2";
		BPSMain.getInstance().updateChecker();
		Host.latest = "12345678";
		BPSMain.getInstance().updateChecker();
		assertEquals(List.of(), Host.printedSince(mark));

		Host.updates.stop(0);
		BPSMain.getInstance().updateChecker();
		assertTrue(Host.printedSince(mark).contains("[BPS Free]   - You need Internet for a better experience."));
	}
}
