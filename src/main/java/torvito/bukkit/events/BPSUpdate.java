/*
 * Warns operators on join when the running version differs from the last version fetched by the
 * update checker. This runs only while CHECK_UPDATE is true. The comparison uses the shared
 * latestversion field, so the result depends on the update check having already run. The warning
 * is a sound, two chat lines and a title.
 */
package torvito.bukkit.events;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import torvito.bukkit.bps.BPSMain;
import com.cryptomorin.xseries.XSound;
import com.cryptomorin.xseries.messages.Titles;
import torvito.bukkit.manager.BPSManager;

public class BPSUpdate implements Listener {
    private final BPSMain plugin = BPSMain.getPlugin(BPSMain.class);
    @EventHandler
    public void Updates(PlayerJoinEvent event) {
        if (plugin.getConfig().getBoolean("CHECK_UPDATE")) {
            Player player = event.getPlayer();
            // Only operators are warned; permissions are not consulted.
            if (player.isOp()) {
                // Until updateChecker reads a version, latestversion is null and nobody is warned. A
                // reply longer than 7 characters stays stored and warns here, even though the
                // console stayed silent.
                if (plugin.getLatestVersion() != null && !plugin.getVersion().equals(plugin.getLatestVersion())) {
                    XSound.play(player, plugin.getConfig().getString("SOUND_USE.NO_UPDATE_SOUND"));
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.prefix + "&fYou have an old version of the plugin. You are"));
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fusing &e" + plugin.version + "&f, available version &e" + plugin.getLatestVersion() + "&f, &9https://www.spigotmc.org/resources/55328/"));
                    Titles.sendTitle(player, BPSManager.addColors("&c[¡] UPDATE ERROR &7" + plugin.version + " &c[¡]"), BPSManager.addColors("&7You do not have the most current version &9" + plugin.getLatestVersion() + ""));
                }
            }
        }
    }
}
