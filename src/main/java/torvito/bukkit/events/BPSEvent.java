/*
 * Blocks configured commands for players who lack the BPS.COMMANDS permission, but only while
 * BPS-FREE.NO_PLUGINS is true. A blocked command is cancelled before it runs, and the player gets
 * a sound, the configured lines with placeholders, a title and the manager's follow-up.
 */
package torvito.bukkit.events;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import torvito.bukkit.bps.BPSMain;
import torvito.bukkit.manager.BPSManager;

public class BPSEvent implements Listener {
    private final BPSMain plugin = BPSMain.getPlugin(BPSMain.class);
    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        if (plugin.getConfig().getBoolean("BPS-FREE.NO_PLUGINS")) {
            Player player = event.getPlayer();
            String[] msg = event.getMessage().split(" ");
            if (!player.hasPermission("BPS.COMMANDS")) {
                for (String command : plugin.getConfig().getStringList("BPS-FREE.COMMANDS")) {
                    // The typed word is lowercased but config entries are not, so only lowercase
                    // entries match. For example, "/PL x" matches entry "pl". The loop does not
                    // break, so a duplicate entry repeats the feedback.
                    if (msg[0].toLowerCase().equals("/" + command)) {
                        event.setCancelled(true);
                        BPSManager.sound(player);
                        // Placeholders are resolved on the list and again on each line.
                        List<String> Lines = BPSManager.setPlaceholders(player, plugin.getConfig().getStringList("BPS-FREE.PERMISSIONS"));
                        for (String s : Lines) {
                            player.sendMessage(BPSManager.addColors(BPSManager.setPlaceholders(player, s)));
                        }
                        BPSManager.title(player);
                        BPSManager.getCommandPlayer(player, event);
                    }
                }
            }
        }
    }
}
