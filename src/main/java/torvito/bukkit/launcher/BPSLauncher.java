/*
 * Starts the plugin when launch is called. In this order, it updates configs, loads files,
 * registers events and commands, and checks for updates once. It then schedules a repeating update
 * task and registers tab handling, using the ProtocolLib listener only on 1.8–1.12 servers. Last,
 * it starts bStats metrics with a live online-player chart and prints the startup message.
 * shutdown does nothing.
 */
package torvito.bukkit.launcher;

import com.comphenix.protocol.ProtocolLibrary;

import org.bukkit.Bukkit;

import torvito.bukkit.bps.BPSMain;
import org.bstats.bukkit.Metrics;
import org.bstats.charts.SingleLineChart;
import torvito.bukkit.manager.BPSManager;
import torvito.bukkit.tab.legacy.Protocol;
import torvito.bukkit.tab.support.Minecraft;

public class BPSLauncher implements BPSLaunch {

    public final BPSMain plugin = BPSMain.getPlugin(BPSMain.class);

    @Override
    public void launch(BPSMain plugin) {

        plugin.updateConfigs();
        plugin.LoadALLFiles();

        plugin.registerEvents();
        plugin.Commands();

        plugin.updateChecker();
        BPSManager.AutoUpdate();

        registerTab();


        Metrics metrics = new Metrics(plugin, 8057);
        metrics.addCustomChart(new SingleLineChart("players", () -> Bukkit.getOnlinePlayers().size()));

        plugin.Message();

    }

    @Override
    public void shutdown() {

    }

    private void registerTab() {

        if (BPSManager.isVersion_1_8_To_1_12())
            ProtocolLibrary.getProtocolManager().addPacketListener(new Protocol());

        Minecraft.registerTab();
    }
}
