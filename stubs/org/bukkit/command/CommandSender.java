/*
 * Stand-in for the Bukkit server, written for this plugin: a player or the console.
 */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
