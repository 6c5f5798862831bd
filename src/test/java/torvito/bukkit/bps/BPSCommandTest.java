/*
 * Starts one server for the whole class, with an operator and a plain player already joined, then
 * checks how /bps-free and its /bps alias answer help, usage, reload, a refused permission and tab
 * completion. The @TempDir folder and @BeforeAll method are static, so both tests share the
 * server, its log and the joined players. The edit to config.yml made in one test therefore stays
 * in force for the other, whichever order they run in.
 */
package torvito.bukkit.bps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torvito.bukkit.Host.await;
import static torvito.bukkit.Host.run;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torvito.bukkit.Host;

class BPSCommandTest {
	@TempDir
	static Path folder;

	@BeforeAll
	static void start() throws Exception {
		Host.start(folder);
		// Op joins with the op flag and Alex with no permission, and the permission checks below
		// rely on that difference.
		run("join Op op", "join Alex");
	}

	@Test
	void commandFromConsoleAndPlayers() throws Exception {
		String help = "This server is using BPS Free 1.2 by Jane_Doe";
		assertTrue(run("bps-free").contains(help));
		assertTrue(run("bps-free a b").contains(help));
		assertTrue(run("bps-free help").contains(" ▪ /bps reload » Load the plugin configuration"));
		// An unknown argument prints only the usage line, built with the label the sender typed:
		// bps-free here, bps on the next line.
		assertEquals(List.of("/bps-free [help|reload]"), run("bps-free x"));
		assertEquals(List.of("/bps [help|reload]"), run("bps x"));
		// edit rewrites config.yml and then runs the reload, so every reload message from here on
		// reads Edited.
		Host.edit("The configuration was reloaded.", "Edited.");
		assertTrue(Host.printed("[BPS Free] ⭐ Edited. ▉"));

		// Players get the help as a clickable line, which the log shows as a <click> suffix. The
		// sound can arrive after run returns, so it is awaited rather than asserted.
		assertTrue(run("chat Op /bps").contains("[Op] " + help + " <click: RUN_COMMAND /bps help>"));
		await("[Op] sound ENTITY_EXPERIENCE_ORB_PICKUP");
		assertTrue(run("chat Op /bps help").contains("[Op]  ▪ /bps reload » Load the plugin configuration. <click: RUN_COMMAND /bps reload>"));
		await("[Op] sound UI_BUTTON_CLICK");
		assertTrue(run("chat Op /bps reload").contains("[Op] [BPS Free] ⭐ Edited. ▉"));
		await("[Op] sound ENTITY_PLAYER_LEVELUP");

		List<String> denied = run("chat Alex /bps reload");
		assertTrue(denied.contains("[Alex] title « Alex » | No permission ▪ BPS Free 1.2"), denied::toString);
		assertTrue(denied.contains("[Alex] [BPS Free] You do not have permission to use this command."));
		await("[Alex] sound ENTITY_VILLAGER_NO");
		assertTrue(run("chat Alex /bps").contains("[Alex] " + help + " <click: RUN_COMMAND /bps help>"));
	}

	@Test
	void completesForAdminsOnly() throws Exception {
		// The three completions are queued first and then awaited in turn, since each may be
		// answered after run returns. Alex, without admin rights, and Op, after a full help
		// argument, both get the default list of online player names.
		run("tab Op /bps-free ", "tab Alex /bps-free ", "tab Op /bps-free help ");
		await("[Op] tab [help, reload]");
		await("[Alex] tab [Alex, Op]");
		await("[Op] tab [Alex, Op]");
	}
}
