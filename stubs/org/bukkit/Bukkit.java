/*
 * Stand-in for the Bukkit server, written for this plugin: the one running server, as the plugin
 * reaches it statically.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server running) {
        server = running;
    }

    public static Collection<Player> getOnlinePlayers() {
        return new ArrayList<Player>(server.players);
    }

    // Every online player and the console receive the message.
    public static int broadcastMessage(String message) {
        for (Player player : server.players) {
            player.sendMessage(message);
        }
        server.console.sendMessage(message);
        return server.players.size();
    }
}
