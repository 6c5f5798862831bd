/*
 * Registers the BPSTab listener with the server only when BPSManager reports a version in the 1.13
 * to 1.19 range; otherwise registerTab does nothing.
 */
package torvito.bukkit.tab.support;

import org.bukkit.plugin.PluginManager;

import torvito.bukkit.bps.BPSMain;
import torvito.bukkit.manager.BPSManager;

public class Minecraft {
    private static final BPSMain plugin = BPSMain.getPlugin(BPSMain.class);
    public static void registerTab(){
        if (BPSManager.isVersion_1_13_To_1_19()){
            PluginManager pluginManager = plugin.getServer().getPluginManager();
            pluginManager.registerEvents(new BPSTab(), plugin);
        }
    }
}
