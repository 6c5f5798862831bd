package torvito.bukkit.launcher;

import torvito.bukkit.bps.BPSMain;

/**
 * Lifecycle hooks: launch runs at server start-up, shutdown when it stops.
 */
public interface BPSLaunch {
    /**
     * Method for when the server is starting up
     *
     * @param plugin The plugin instance
     */
    void launch(BPSMain plugin);

    /**
     * Method for when the server is trying to shut down
     */
    void shutdown();

}
