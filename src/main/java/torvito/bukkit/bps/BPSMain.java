/*
 * Plugin entry point that hands startup to a launcher class loaded by name, then exposes setup
 * steps that are not called from this class. The launcher is created in onEnable and run through
 * the scheduler on the main thread once the server starts ticking. onDisable shuts it down. The
 * static instance, the version read from the plugin description and latestversion form shared
 * state. latestversion is filled by updateChecker and read by the join listener to warn operators.
 */
package torvito.bukkit.bps;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import torvito.bukkit.events.BPSEvent;
import torvito.bukkit.events.BPSUpdate;
import torvito.bukkit.launcher.BPSLaunch;
import torvito.bukkit.manager.BPSManager;

public class BPSMain extends JavaPlugin {
    /**
     * Set in onEnable; cleared in onDisable only when a launcher was created.
     */
    private static BPSMain plugin;

    public static BPSMain getInstance() { return plugin; }

    PluginDescriptionFile description = getDescription();
    public String version = description.getVersion();
    public String latestversion;
    public String prefix = "§8[§9BPS Free§8]§f ";
    private BPSLaunch launch;

    public void onEnable() {
        plugin = this;
        try {
            // The named class must implement BPSLaunch and have an accessible no-argument
            // constructor for newInstance to succeed.
            this.launch = Class.forName("torvito.bukkit.launcher.BPSLauncher").asSubclass(BPSLaunch.class).newInstance();
            // runTask defers launch to a later server tick, so it runs after onEnable has
            // returned.
            new BukkitRunnable() {
                public void run() {
                    BPSMain.this.launch.launch(BPSMain.this);
                }
            }.runTask(this);
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
            // On failure launch stays null, so onDisable skips shutdown and leaves the static
            // instance set.
            e.printStackTrace();
        }
    }

    public void onDisable() {
        if (this.launch != null) {
            this.launch.shutdown();
            this.launch = null;
            plugin = null;
        }
    }

    public void LoadALLFiles() {
        // Writes config.yml if missing before re-reading it from disk, so the reload always finds
        // a file.
        saveDefaultConfig();
        reloadConfig();
    }

    public void registerEvents() {
        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new BPSEvent(), this);
        pluginManager.registerEvents(new BPSUpdate(), this);
    }
    public void Commands() {
            // Throws if bps-free is not declared in plugin.yml. Bukkit also uses an executor that
            // implements TabCompleter for completion when no separate completer is set.
            Objects.requireNonNull(getCommand("bps-free")).setExecutor(new BPSCommand());
    }

    // Backs up the outdated config.yml and writes a fresh default one
    public void updateConfigs() {
        // A missing version key gives null, which also triggers the replacement. For example,
        // version 1.1 is backed up as old-config-1.1.yml.
        if (!Objects.equals(getConfig().getString("version"), "1.2")) {
            // The new file is written off the main thread and is not reloaded here. getConfig
            // keeps the old values in memory until the next reload.
            new BukkitRunnable(){
                public void run(){
                    try {
                        Bukkit.getConsoleSender().sendMessage(BPSManager.addColors(prefix + "&cWe have generated a new configuration with new paths for the config called 'config.yml' !"));
                        // REPLACE_EXISTING lets a repeated run overwrite an earlier backup of the
                        // same version. A missing config.yml throws and skips the rest.
                        Files.copy(Paths.get(getDataFolder() + "/config.yml"), Paths.get(getDataFolder() + "/old-config-" + getConfig().getString("version") + ".yml"), StandardCopyOption.REPLACE_EXISTING);
                        File file = new File(getDataFolder(), "config.yml");
                        // Deleting first is needed because saveDefaultConfig never overwrites an
                        // existing file.
                        file.delete();
                        saveDefaultConfig();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.runTaskAsynchronously(this);
        }
    }

    public String getVersion() { return version; }
    public String getLatestVersion() { return this.latestversion; }

    public void updateChecker() {
        try {
            // The bps.update-url system property, when set, replaces the default endpoint.
            HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("bps.update-url", "https://api.spigotmc.org/legacy/update.php?resource=55328")).openConnection();
            // Both the connect and the read timeout are 1250 ms, and the calling thread blocks for
            // up to that long at each stage.
            int timed_out = 1250;
            con.setConnectTimeout(timed_out);
            con.setReadTimeout(timed_out);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                // Only the first line of the reply is kept. An empty reply leaves null, and the
                // length check then throws into the catch below.
                this.latestversion = reader.readLine();
            } finally {
                con.disconnect();
            }
            // Replies longer than 7 characters are treated as non-versions and produce no console
            // notice. For example, "1.3" against "1.2" prints the notice.
            if (this.latestversion.length()<=7) {
                if (!version.equals(latestversion)) {
                    BPSManager.Console("&8--------------------------------------------------------------------------------------");
                    BPSManager.Console(this.prefix + "&fYou have an old version of the BPS Free plugin.");
                    BPSManager.Console(this.prefix + "&fPlease download the latest &e" + getLatestVersion() + " &fversion on spigotmc.");
                    BPSManager.Console("&8--------------------------------------------------------------------------------------");
                }
            }
        } catch (Exception ex) {
            BPSManager.Console(this.prefix + "&7                  &c** ERROR **");
            BPSManager.Console(this.prefix + "&7");
            BPSManager.Console(this.prefix + "&c  - You need Internet for a better experience.");
            BPSManager.Console(this.prefix + "&c  - Please enter our discord server:");
            BPSManager.Console(this.prefix + "&c  - https://studio.example/discord");
        }
    }
    public void Message() {
        BPSManager.Console(this.prefix+"&aSuccessfully enabled &cv"+this.version+"");
        BPSManager.Console("&8--------------------------------------------------------------------------------------");
        BPSManager.Console("&7         Developed by &cJane_Doe");
        BPSManager.Console(this.prefix+"&aVersion: &c"+getVersion()+" &ais loading... &8(&6Current&8)");
        BPSManager.Console(this.prefix+"&aServer: &c"+Bukkit.getVersion()+"");
        BPSManager.Console(this.prefix+"&aLoading necessary files...");
        BPSManager.Console("&f");
        BPSManager.Console("&fBPS Free &9[Loader] &fLoaded archive &f'config.yml&f'");
        BPSManager.Console("&fBPS Free Starting plugin...");
        BPSManager.Console("&f");
        // Printed after the banner lines so their output appears inside the framed block.
        BPSManager.Placeholders();
        BPSManager.Protocol();
        BPSManager.Console("&f");
        BPSManager.Console("&8--------------------------------------------------------------------------------------");
    }
}
