/*
 * Static helpers shared across the plugin. They translate colour codes and resolve PlaceholderAPI
 * placeholders when that plugin is enabled. They play sounds and show titles driven by the config,
 * and report missing dependencies to the console. They print help and command lists, clickable for
 * players and plain for the console. They also run configured commands for a player and check the
 * server version. Every config read goes through one plugin instance that is fetched when the
 * class is first loaded.
 */
package torvito.bukkit.manager;

import java.util.List;
import java.util.Objects;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.scheduler.BukkitRunnable;

import torvito.bukkit.bps.BPSMain;
import com.cryptomorin.xseries.XSound;
import com.cryptomorin.xseries.messages.Titles;

public class BPSManager {
    /**
     * getPlugin is resolved at class initialization, so the class must first be touched only after
     * the plugin has been loaded by the server.
     */
    private static final BPSMain plugin = BPSMain.getPlugin(BPSMain.class);

    /**
     * Returns the text untouched when PlaceholderAPI is absent or disabled, so callers can use it
     * whether or not that plugin is installed.
     */
    public static String setPlaceholders(Player p, String text) {

        if (isPluginEnabled("PlaceholderAPI")) {
            return PlaceholderAPI.setPlaceholders(p, text);
        }

        return text;
    }

    /**
     * List form of the same rule: without PlaceholderAPI the same list object is returned.
     */
    public static List<String> setPlaceholders(Player p, List<String> text) {

        if (isPluginEnabled("PlaceholderAPI")) {
            return PlaceholderAPI.setPlaceholders(p, text);
        }

        return text;
    }

    public static void Console(String s) {
        // Colour codes are translated first, so console messages may use '&' codes such as "&c".
        Bukkit.getConsoleSender().sendMessage(addColors(s));
    }

    public static void AutoUpdate() {
        // Runs updateChecker off the main thread, first with no delay, then every 360000 ticks:
        // about five hours at 20 ticks per second. The task id is not kept, so the task is not
        // cancelled here.
        Bukkit.getScheduler().scheduleAsyncRepeatingTask(BPSMain.getInstance(), () -> BPSMain.getInstance().updateChecker(), 0, 360000);
    }

    public static String addColors(String input) {
        // Null or empty input is returned as is, so a missing config string passes through as null
        // instead of throwing.
        if (input == null || input.isEmpty()) return input;
        // Only '&' followed by a valid code character is converted; for example "&cHi" becomes
        // "§cHi", while a lone "&" is left alone.
        return ChatColor.translateAlternateColorCodes('&', input);

    }

    public static void sound(Player player) {
        // Plays nothing unless SOUND_USE is true. The sound name is read from NO_PL_SOUND and
        // resolved by XSound.
        if (plugin.getConfig().getBoolean("BPS-FREE.SOUND_USE"))
            XSound.play(player, plugin.getConfig().getString("BPS-FREE.NO_PL_SOUND"));
    }

    public static void title(Player player) {

        // For the title, "<exclusive>" is replaced first, then placeholders are resolved, then
        // colours. The subtitle resolves placeholders before the replacement. A missing TITLE
        // makes requireNonNull throw.
        if (plugin.getConfig().getBoolean("BPS-FREE.TITLE_ENABLE")) {

            Titles.sendTitle(player,
                    addColors(setPlaceholders(player,
                            Objects.requireNonNull(plugin.getConfig().getString("BPS-FREE.TITLE")).replace("<exclusive>", "&c&l(╯°□°）╯&f&l︵&7&l ┻━┻"))),
                    addColors(setPlaceholders(player,
                            plugin.getConfig().getString("BPS-FREE.SUBTITLE")).replace("<exclusive>", "&c&l(╯°□°）╯&f&l︵&7&l ┻━┻")));
        }
    }

    public static boolean isPluginEnabled(String name) {
        // True only when the plugin is installed and enabled. A loaded but disabled plugin gives
        // false, and the first null check keeps requireNonNull from throwing.
        return Bukkit.getPluginManager().getPlugin(name) != null && Objects.requireNonNull(Bukkit.getPluginManager().getPlugin(name)).isEnabled();
    }

    public static void Protocol() {

        // Checks only whether ProtocolLib is installed, not whether it is enabled, and reports the
        // result to the console.
        if (plugin.getServer().getPluginManager().getPlugin("ProtocolLib") == null) {
            Console("&7                  &c** ERROR **");
            Console("&7");
            Console("&c  - You need ProtocolLib for a better experience.");
            Console("&c  - Download the latest version at:");
            Console("&c  - https://www.spigotmc.org/resources/1997/");

        } else {

            Console(plugin.prefix + "&aProtocolLib found correctly.");
        }

    }

    public static void Placeholders() {

        // Same presence check for PlaceholderAPI, preceded by a blank console line.
        if (plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") == null) {
            Console("&f");
            Console("&7                  &c** ERROR **");
            Console("&7");
            Console("&c  - You need PlaceholderAPI for a better experience.");
            Console("&c  - Download the latest version at:");
            Console("&c  - https://www.spigotmc.org/resources/6245/");

        } else {
            Console(plugin.prefix + "&aPlaceholderAPI found correctly.");
        }

    }

    public static void getHelpCommandGame(Player sender) {

        // The sound comes from SOUND_USE.ON_COMMAND in the config. The two component lines are
        // sent between plain separator rules.
        XSound.play(sender, plugin.getConfig().getString("SOUND_USE.ON_COMMAND"));

        sender.sendMessage(addColors("&8&m--------------------------------------------------"));

        TextComponent SERVER = new TextComponent(addColors("&cThis server is using BPS Free " + plugin.getVersion() + " by Jane_Doe"));
        TextComponent DOWNLOAD = new TextComponent(addColors("&f                  &7» &cClick here to download. &7«"));

        DOWNLOAD.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/55328/"));
        DOWNLOAD.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f §8▪ §fStart download.").create()));

        // Clicking the server line runs "/bps help" as the player, and hovering shows a hint.
        SERVER.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/bps help"));
        SERVER.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f §8▪ §fClick to see the commands.").create()));

        sender.spigot().sendMessage(SERVER);
        sender.spigot().sendMessage(DOWNLOAD);

        sender.sendMessage(addColors("&8&m--------------------------------------------------"));
    }

    /**
     * The console cannot click, so the same lines are sent as plain text with no click or hover
     * events.
     */
    public static void getHelpCommandConsole(CommandSender sender) {
        sender.sendMessage(addColors("&8&m--------------------------------------------------"));
        sender.sendMessage(addColors("&cThis server is using BPS Free " + plugin.getVersion() + " by Jane_Doe"));
        sender.sendMessage(addColors("&f                  &7» &cClick here to download. &7«"));
        sender.sendMessage(addColors("&8&m--------------------------------------------------"));
    }

    /**
     * Each command line is a TextComponent whose click runs the command it shows, so players can
     * trigger it from chat.
     */
    public static void getListCommandGame(Player sender) {
        XSound.play(sender, plugin.getConfig().getString("SOUND_USE.SDOTHER"));
        sender.sendMessage(addColors("&8« » ============== &e✯ &9&lBPS Free &e✯ &8============== « »"));
        sender.sendMessage(addColors("&9TIP&f, Put the cursor in the message and click to select."));
        sender.sendMessage(addColors("&f"));

        TextComponent reload = new TextComponent(addColors(" &8▪ &f/bps reload &7» &7Load the plugin configuration."));
        reload.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/bps reload"));
        reload.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f §8▪ §fLoad the plugin configuration.").create()));
        sender.spigot().sendMessage(reload);

        TextComponent help = new TextComponent(addColors(" &8▪ &f/bps help &7» &7See the available commands."));
        help.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/bps help"));
        help.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f §8▪ §fClick to see the commands.").create()));
        sender.spigot().sendMessage(help);

        sender.sendMessage(addColors("&f"));
        sender.sendMessage(addColors("&8================================================="));
    }

    /**
     * Plain-text counterpart of the player list, with no sound and no click actions.
     */
    public static void getListCommandConsole(CommandSender sender) {
        sender.sendMessage(addColors("&8« » ============== &e✯ &9&lBPS Free &e✯ &8============== « »"));
        sender.sendMessage(addColors("&f"));
        sender.sendMessage(addColors(" &8▪ &f/bps reload &7» &7Load the plugin configuration"));
        sender.sendMessage(addColors(" &8▪ &f/bps help &7» &7See the available commands."));
        sender.sendMessage(addColors("&f"));
        sender.sendMessage(addColors("&8================================================="));
    }

    /**
     * Runs only when COMMAND.ENABLED is true. Any TYPE containing "CONSOLE" dispatches as the
     * console; any other value dispatches as the player. Each entry in COMMANDS gets {Player},
     * {Uuid} and {Address} replaced, then colours, then placeholders.
     */
    public static void getCommandPlayer(Player player, PlayerCommandPreprocessEvent event) {
        if (plugin.getConfig().getBoolean("BPS-FREE.COMMAND.ENABLED")) {

            if (Objects.requireNonNull(plugin.getConfig().getString("BPS-FREE.COMMAND.TYPE")).contains("CONSOLE")) {

                // dispatchCommand has to run on the main thread. When the event fires
                // asynchronously, the loop is deferred with runTask to the next tick, and the
                // command list is read then rather than now.
                if (event.isAsynchronous()) {
                    new BukkitRunnable() {
                        public void run() {
                            for (String command : plugin.getConfig().getStringList("BPS-FREE.COMMAND.COMMANDS")) {
                                command = command.replace("{Player}", player.getName());
                                command = command.replace("{Uuid}", player.getUniqueId().toString());
                                // Throws if the player's address is unavailable, which stops the
                                // remaining commands in the list.
                                command = command.replace("{Address}", Objects.requireNonNull(player.getAddress()).toString());
                                // For example, "say hi {Player}" for a player named Steve is
                                // dispatched by the console as "say hi Steve".
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), setPlaceholders(player, BPSManager.addColors(command)));
                            }
                        }
                    }.runTask(plugin);
                } else {
                    for (String command : plugin.getConfig().getStringList("BPS-FREE.COMMAND.COMMANDS")) {
                        command = command.replace("{Player}", player.getName());
                        command = command.replace("{Uuid}", player.getUniqueId().toString());
                        command = command.replace("{Address}", Objects.requireNonNull(player.getAddress()).toString());
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), setPlaceholders(player, BPSManager.addColors(command)));
                    }
                }

            } else {

                // Same async handling as the console branch, but commands run with the player's
                // own permissions.
                if (event.isAsynchronous()) {
                    new BukkitRunnable() {
                        public void run() {
                            for (String command : plugin.getConfig().getStringList("BPS-FREE.COMMAND.COMMANDS")) {
                                command = command.replace("{Player}", player.getName());
                                command = command.replace("{Uuid}", player.getUniqueId().toString());
                                command = command.replace("{Address}", Objects.requireNonNull(player.getAddress()).toString());
                                Bukkit.dispatchCommand(player, setPlaceholders(player, BPSManager.addColors(command)));
                            }
                        }
                    }.runTask(plugin);
                } else {
                    for (String command : plugin.getConfig().getStringList("BPS-FREE.COMMAND.COMMANDS")) {
                        command = command.replace("{Player}", player.getName());
                        command = command.replace("{Uuid}", player.getUniqueId().toString());
                        command = command.replace("{Address}", Objects.requireNonNull(player.getAddress()).toString());
                        Bukkit.dispatchCommand(player, setPlaceholders(player, BPSManager.addColors(command)));
                    }
                }
            }
        }
    }

    /**
     * For example, "(MC: 1.10.2)" matches through "(MC: 1.10", while "(MC: 1.7.10)" matches none
     * of the prefixes and gives false.
     */
    public static boolean isVersion_1_8_To_1_12() {

        // Matched against the "(MC: x.y)" part so that e.g. 1.18 is not taken for 1.8
        return Bukkit.getVersion().contains("(MC: 1.8") || Bukkit.getVersion().contains("(MC: 1.9") || Bukkit.getVersion().contains("(MC: 1.10")
                || Bukkit.getVersion().contains("(MC: 1.11") || Bukkit.getVersion().contains("(MC: 1.12");
    }

    public static boolean isVersion_1_13_To_1_19() {

        // These are plain substring checks anywhere in the version string, with no "(MC: " anchor;
        // for example "(MC: 1.16.5)" contains "1.16" and gives true.
        return Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") || Bukkit.getVersion().contains("1.15")
                || Bukkit.getVersion().contains("1.16") || Bukkit.getVersion().contains("1.17") || Bukkit.getVersion().contains("1.18")
                || Bukkit.getVersion().contains("1.19");
    }

}
