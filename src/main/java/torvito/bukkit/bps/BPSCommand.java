/*
 * Handles the bps-free command and its tab completion. Any argument count other than one shows the
 * help text, and the permission check comes only after that. For example, "/bps-free reload extra"
 * shows help even to a sender without BPS.ADMIN. With exactly one argument, admins can reload the
 * configuration or list the commands. Non-admins get a sound, a title and the configured refusal
 * lines.
 */
package torvito.bukkit.bps;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.cryptomorin.xseries.XSound;
import com.cryptomorin.xseries.messages.Titles;
import torvito.bukkit.manager.BPSManager;

public class BPSCommand implements CommandExecutor, TabCompleter {
	/**
	 * Looked up once when the executor is built; every config read goes through this instance, so
	 * a reload is seen on the next command.
	 */
	private final BPSMain plugin = BPSMain.getPlugin(BPSMain.class);

	@Override
	public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
		if (args.length == 0) {
			if (sender instanceof Player) {
				BPSManager.getHelpCommandGame((Player) sender);
			} else {
				BPSManager.getHelpCommandConsole(sender);
			}
			return true;
		}
		if (args.length > 1) {
			if (sender instanceof Player) {
				BPSManager.getHelpCommandGame((Player) sender);
			} else {
				BPSManager.getHelpCommandConsole(sender);
			}
			return true;
		}
		if (!sender.hasPermission("BPS.ADMIN")) {
			if (sender instanceof Player) {
				XSound.play(((Player)sender), plugin.getConfig().getString("PERMS.SD_NO_COMMAND"));
				// Requires PERMS.TITLE and PERMS.SUBTITLE to exist, or requireNonNull throws.
				// {PLAYER} is substituted in the title text only.
				Titles.sendTitle(((Player) sender), BPSManager.addColors(Objects.requireNonNull(plugin.getConfig().getString("PERMS.TITLE"))
						.replace("!icon-1", "▪")
						.replace("!icon-2", "»")
						.replace("!icon-3", "«")
						.replace("!icon-4", "⭐")
						.replace("!Version", plugin.getVersion())
						.replace("{PLAYER}", sender.getName())
						.replace("<exclusive>", "&c&l(╯°□°）╯&f&l︵&7&l ┻━┻")), BPSManager.addColors(Objects.requireNonNull(plugin.getConfig().getString("PERMS.SUBTITLE"))
						.replace("!icon-1", "▪")
						.replace("!icon-2", "»")
						.replace("!icon-3", "«")
						.replace("!icon-4", "⭐")
						.replace("!Version", plugin.getVersion())
						.replace("<exclusive>", "&c&l(╯°□°）╯&f&l︵&7&l ┻━┻")));
			}
			// Unlike the sound and title, these refusal lines go to console senders too.
			List<String> Lines = plugin.getConfig().getStringList("PERMS.NO_PERMISSIONS");
			for (String s : Lines) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
			}
			return true;
		}
		if (args[0].equalsIgnoreCase("reload")) {
			if (sender instanceof Player)
				XSound.play(((Player)sender), plugin.getConfig().getString("SOUND_USE.SDRELOAD"));
			plugin.reloadConfig();
			// saveDefaultConfig writes the bundled file only when config.yml is absent, so an
			// edited file is left as is.
			plugin.saveDefaultConfig();
			List<String> Lines = plugin.getConfig().getStringList("RELOAD.SUCCESS");
			for (String s : Lines) {
				sender.sendMessage(BPSManager.addColors(s.replace("!icon-1", "▪").replace("!icon-2", "»")
						.replace("!icon-3", "«")
						.replace("!icon-4", "⭐")
						.replace("#", "▉")));
			}
			return true;
		}
		if (args[0].equalsIgnoreCase("help")) {
			if (sender instanceof Player) {
				BPSManager.getListCommandGame((Player) sender);
			} else {
				BPSManager.getListCommandConsole(sender);
			}
			return true;
		}
		// Any other single argument returns false, which makes Bukkit show the command's usage
		// text.
		return false;
	}

	@Nullable
	@Override
	public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
		// Returning null lets Bukkit fall back to its default completion rather than offering no
		// suggestions.
		if (!sender.hasPermission("BPS.ADMIN")) return null;
			if (args.length == 1) {
				return Arrays.asList("help", "reload");
			}
		return null;
	}
}
