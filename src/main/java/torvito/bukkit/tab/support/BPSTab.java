/*
 * Clears the command list sent to a player who lacks the BPS.TAB permission when the BLOCK_ALL_TAB
 * config flag is set, so the client has no command names to suggest.
 */
package torvito.bukkit.tab.support;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandSendEvent;

import torvito.bukkit.bps.BPSMain;

public class BPSTab implements Listener {
    private static final BPSMain plugin = BPSMain.getPlugin(BPSMain.class);
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onCommandTabSend(PlayerCommandSendEvent event){
        if (plugin.getConfig().getBoolean("BPS-FREE.TABS.BLOCK_ALL_TAB")) {
            if (!event.getPlayer().hasPermission("BPS.TAB")){
                event.getCommands().clear();
            }
        }
    }
}
