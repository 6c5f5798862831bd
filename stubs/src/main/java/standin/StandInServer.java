// Stand-in for a Minecraft server, the host: loads one plugin and enables it, then runs console
// lines, the host actions join, chat, tab and stop, and runTask tasks in order on one main
// thread. It prints, and keeps in log, all that the console and the players receive.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerCommandSendEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	/** Every line printed, for tests. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private final File folder;
	private final ExecutorService main = Executors.newSingleThreadExecutor(task -> daemon(task, "Server thread"));
	private final ScheduledExecutorService async = Executors.newScheduledThreadPool(4, task -> daemon(task, "Async thread"));
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, Command> commands = new TreeMap<>();
	private final Map<String, Person> players = new ConcurrentSkipListMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();
	private final List<PacketListener> packetListeners = new CopyOnWriteArrayList<>();
	private final ConsoleCommandSender console = new Console();
	private final AtomicInteger taskIds = new AtomicInteger();
	private JavaPlugin plugin;

	/** Settings: server.version, what Bukkit.getVersion() says; server.plugins, the stand-in plugins installed. */
	public StandInServer(File folder, ClassLoader loader) throws Exception {
		this.folder = folder;
		Bukkit.setServer(this);
		for (String name : System.getProperty("server.plugins", "").split(",")) {
			if (!name.isEmpty()) plugins.put(name, new Installed(name));
		}
		builtIn("plugins", (sender, args) -> sender.sendMessage("Plugins (" + plugins.size() + "): " + String.join(", ", plugins.keySet())));
		commands.put("pl", commands.get("plugins"));
		builtIn("say", (sender, args) -> {
			String text = "[" + sender.getName() + "] " + String.join(" ", args);
			print(text);
			players.values().forEach(player -> player.sendMessage(text));
		});
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		main.submit(() -> {
			plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).newInstance();
			plugins.put(description.getName(), plugin);
			description.getCommands().forEach((name, settings) -> {
				PluginCommand command = new PluginCommand(name, plugin) { };
				command.setUsage(String.valueOf(settings.getOrDefault("usage", "/<command>")));
				Object aliases = settings.get("aliases");
				for (Object label : aliases instanceof List ? (List<?>) aliases : Collections.singletonList(aliases)) {
					if (label != null) commands.put(label.toString().toLowerCase(), command);
				}
				commands.put(name, command);
			});
			print("Enabling " + description.getName() + " v" + description.getVersion());
			plugin.setEnabled(true);
			return null;
		}).get();
	}

	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
		StandInServer server = new StandInServer(new File("."), loader);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				server.run(line);
			} catch (ExecutionException e) {
				e.getCause().printStackTrace();
			}
			if (line.equals("stop")) break;
		}
		System.exit(0);
	}

	/** Runs a console line or host action on the main thread and waits for it. */
	public void run(String line) throws Exception {
		main.submit(() -> {
			String[] words = line.split(" ", 3);
			Person player = words.length > 1 ? players.get(words[1]) : null;
			switch (words[0]) {
				case "join":
					join(line.split(" "));
					break;
				case "chat":
					PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, words[2]);
					callEvent(event);
					if (!event.isCancelled()) dispatchCommand(player, event.getMessage().substring(1));
					break;
				case "tab":
					async.execute(guard(() -> tab(player, words.length > 2 ? words[2] : "")));
					break;
				case "stop":
					print("Disabling " + plugin.getDescription().getName());
					plugin.setEnabled(false);
					break;
				default:
					if (!line.trim().isEmpty()) dispatchCommand(console, line);
			}
			return null;
		}).get();
	}

	private void join(String[] words) {
		Set<String> granted = new HashSet<>();
		for (int i = 2; i < words.length; i++) granted.add(words[i].toLowerCase());
		Person player = new Person(words[1], granted.remove("op"), granted);
		players.put(player.getName(), player);
		List<String> names = new ArrayList<>(commands.keySet());
		callEvent(new PlayerCommandSendEvent(player, names));
		player.show("commands " + names);
		callEvent(new PlayerJoinEvent(player, player.getName() + " joined the game"));
	}

	/** A packet arrives off the main thread: ProtocolLib's listeners first, then the server answers. */
	private void tab(Person player, String text) {
		if (plugins.containsKey("ProtocolLib")) {
			PacketContainer packet = new PacketContainer(PacketType.Play.Client.TAB_COMPLETE);
			packet.getStrings().write(0, text);
			PacketEvent event = PacketEvent.fromClient(this, packet, player);
			packetListeners.forEach(listener -> listener.onPacketReceiving(event));
			if (event.isCancelled()) return;
		}
		main.execute(guard(() -> player.show("tab " + complete(player, text))));
	}

	private List<String> complete(Player player, String text) {
		String[] words = text.split(" ", -1);
		if (!text.startsWith("/")) return commands.get("say").tabComplete(player, "say", words); // player names, as for chat
		String label = words[0].substring(1).toLowerCase();
		if (words.length == 1) return commands.keySet().stream().filter(name -> name.startsWith(label)).collect(Collectors.toList());
		Command command = commands.get(label);
		return command == null ? Collections.emptyList() : command.tabComplete(player, label, Arrays.copyOfRange(words, 1, words.length));
	}

	private void builtIn(String name, BiConsumer<CommandSender, String[]> action) {
		commands.put(name, new Command(name) {
			@Override
			public boolean execute(CommandSender sender, String commandLabel, String[] args) {
				action.accept(sender, args);
				return true;
			}
		});
	}

	private void print(String line) {
		line = line.replaceAll("\u00a7[0-9a-fk-orx]", "");
		log.add(line);
		System.out.println(line);
	}

	private static Thread daemon(Runnable task, String name) {
		Thread thread = new Thread(task, name);
		thread.setDaemon(true);
		return thread;
	}

	private static Runnable guard(Runnable task) {
		return () -> {
			try {
				task.run();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		};
	}

	@Override public String getName() { return "StandIn"; }
	@Override public String getVersion() { return System.getProperty("server.version", "git-StandIn-1.19.4 (MC: 1.19.4)"); }
	@Override public boolean getOnlineMode() { return false; }
	@Override public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
	@Override public ConsoleCommandSender getConsoleSender() { return console; }
	@Override public BukkitScheduler getScheduler() { return this; }
	@Override public PluginManager getPluginManager() { return this; }
	@Override public File getWorldContainer() { return folder; }

	@Override
	public PluginCommand getPluginCommand(String name) {
		Command command = commands.get(name.toLowerCase());
		return command instanceof PluginCommand ? (PluginCommand) command : null;
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned here, and a disabled plugin is accepted. Bukkit also
		// registers the listener's private handler methods, and it throws for a plugin that is not
		// enabled.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new SimpleEntry<>(listener, method));
		}
	}

	@Override public Plugin getPlugin(String name) { return plugins.get(name); }

	/** Calls the handlers that take this event, from priority LOWEST to MONITOR. */
	@Override
	public void callEvent(Event event) {
		// Every matching handler runs here even for a cancelled event, because ignoreCancelled is
		// never read, whereas Bukkit skips such handlers. This also does not throw, as Bukkit
		// does, when a synchronous event is called off the main thread.
		for (EventPriority priority : EventPriority.values()) {
			for (Map.Entry<Listener, Method> handler : handlers) {
				Method method = handler.getValue();
				if (method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(handler.getKey(), event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		// The plugin argument is ignored, so a disabled plugin can still schedule work, which
		// Bukkit refuses.
		main.execute(guard(task));
		return new BukkitTask() { };
	}

	@Override
	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		async.execute(guard(task));
		return new BukkitTask() { };
	}

	@Override
	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// Ticks become wall-clock milliseconds at 50 each, so a delay of 20 and a period of 40
		// start after 1000 ms and repeat every 2000 ms, whatever the main thread is doing. As in
		// runTask, the plugin argument is ignored.
		async.scheduleAtFixedRate(guard(task), delay * 50, period * 50, TimeUnit.MILLISECONDS);
		return taskIds.incrementAndGet();
	}

	private class Console implements ConsoleCommandSender {
		@Override public void sendMessage(String message) { print(message); }
		@Override public String getName() { return "CONSOLE"; }
		@Override public boolean hasPermission(String name) { return true; }
		@Override public Spigot spigot() { return new Spigot(); }
	}

	/** A player: has a permission when op or granted it; a loopback address. */
	private class Person implements Player {
		private final String name;
		private final boolean op;
		private final Set<String> permissions;
		private final InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 50000 + players.size());

		Person(String name, boolean op, Set<String> permissions) {
			this.name = name;
			this.op = op;
			this.permissions = permissions;
		}

		void show(String text) { print("[" + name + "] " + text); }

		@Override public void sendMessage(String message) { show(message); }
		@Override public String getName() { return name; }
		/**
		 * Permission defaults from plugin.yml are not consulted. A permission that Bukkit gives
		 * everyone by default is denied here unless granted, and an op holds even one whose
		 * default in Bukkit is false.
		 */
		@Override public boolean hasPermission(String permission) { return op || permissions.contains(permission.toLowerCase()); }
		@Override public boolean isOp() { return op; }
		@Override public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
		@Override public InetSocketAddress getAddress() { return address; }
		@Override public Location getLocation() { return new Location(); }
		@Override public void playSound(Location location, Sound sound, float volume, float pitch) { show("sound " + sound + " " + volume + " " + pitch); }
		@Override public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { show("title " + title + " | " + subtitle); }

		@Override
		public Spigot spigot() {
			return new Spigot() {
				@Override
				public void sendMessage(BaseComponent component) {
					ClickEvent click = component.getClickEvent();
					show(component.toPlainText() + (click == null ? "" : " <click: " + click.getAction() + " " + click.getValue() + ">"));
				}
			};
		}
	}

	/** A stand-in plugin, installed and enabled; as ProtocolLib it is also the protocol manager. */
	private class Installed implements Plugin, ProtocolManager {
		private final String name;

		Installed(String name) {
			this.name = name;
		}

		@Override public PluginDescriptionFile getDescription() { return new PluginDescriptionFile(new ByteArrayInputStream(("name: " + name).getBytes(StandardCharsets.UTF_8))); }
		@Override public Logger getLogger() { return Logger.getLogger(name); }
		@Override public boolean isEnabled() { return true; }
		@Override public void addPacketListener(PacketListener listener) { packetListeners.add(listener); }
		@Override public PacketContainer createPacket(PacketType type) { return new PacketContainer(type); }

		@Override
		public void sendServerPacket(Player receiver, PacketContainer packet) {
			players.get(receiver.getName()).show("packet " + packet.getType() + " " + Arrays.toString(packet.getStringArrays().read(0)));
		}
	}
}
