package torvito.bukkit;

import static org.junit.jupiter.api.Assertions.fail;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

/**
 * Starts the stand-in server on a folder with BPS-Free from the test class path, its update check
 * pointed at a local server on 127.0.0.1 that answers {@link #latest}.
 */
public final class Host {
	/**
	 * Read by the update server's handler thread on every request; static and never reset here, so
	 * a value one test sets stays for later tests in the same JVM.
	 */
	public static volatile String latest = "1.2";
	public static HttpServer updates;
	public static StandInServer server;
	private static Path folder;

	public static void start(Path serverFolder) throws Exception {
		folder = serverFolder;
		// Port 0 takes any free port and backlog 0 the system default; the real port is read back
		// below.
		updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		updates.createContext("/", exchange -> {
			byte[] body = latest.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updates.start();
		System.setProperty("bps.update-url", "http://127.0.0.1:" + updates.getAddress().getPort() + "/");
		server = new StandInServer(folder.toFile(), Host.class.getClassLoader());
		server.run(""); // after the launch task that onEnable put on the main thread
	}

	/** Runs console lines and host actions; returns what was printed meanwhile. */
	public static List<String> run(String... lines) throws Exception {
		int mark = server.log.size();
		for (String line : lines) server.run(line);
		return printedSince(mark);
	}

	public static List<String> printedSince(int mark) {
		// Other threads may print while this copies; a mark past the log's end throws.
		synchronized (server.log) {
			return new ArrayList<>(server.log.subList(mark, server.log.size()));
		}
	}

	public static boolean printed(String text) {
		return printedSince(0).stream().anyMatch(line -> line.contains(text));
	}

	/** Waits up to 10 s for a printed line that holds the text. */
	public static void await(String text) throws InterruptedException {
		await(() -> printed(text), text);
	}

	public static void await(BooleanSupplier condition, String what) throws InterruptedException {
		// 100 tries of 100 ms make the 10 s; the check after the loop covers the last sleep.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		if (!condition.getAsBoolean()) fail("waited in vain for " + what + " in " + server.log);
	}

	public static Path file(String name) {
		// Needs start first, since folder is null until then.
		return folder.resolve("plugins/BPS-Free/" + name);
	}

	/** Edits plugins/BPS-Free/config.yml and reloads it with /bps-free reload. */
	public static void edit(String from, String to) throws Exception {
		Path config = file("config.yml");
		// Replaces every match as plain text; with no match the file stays as it was and nothing
		// fails.
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
		run("bps-free reload");
	}
}
