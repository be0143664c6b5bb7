/*
 * Stand-in for the Bukkit server, written for this plugin: what a plugin offers to other code.
 */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
    File getDataFolder();

    Logger getLogger();

    void saveResource(String resourcePath, boolean replace);
}
