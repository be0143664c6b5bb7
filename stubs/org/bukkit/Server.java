/*
 * Stand-in for the Bukkit server, written for this plugin: its worlds, online players, console
 * and plugin manager.
 */
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    final List<CraftPlayer> players = new ArrayList<CraftPlayer>();
    final Map<String, World> worlds = new LinkedHashMap<String, World>();
    final CommandSender console;
    private final PluginManager pluginManager = new PluginManager();

    Server(final PrintStream out) {
        console = message -> out.println("[console] " + message);
        worlds.put("world", new World("world"));
        worlds.put("world_nether", new World("world_nether"));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    // An online player by exact name, else the first whose name starts with the given text,
    // ignoring case.
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        for (Player player : players) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return player;
            }
        }
        return null;
    }
}
