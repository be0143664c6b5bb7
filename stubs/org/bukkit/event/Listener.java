/*
 * Stand-in for the Bukkit server, written for this plugin: a class with event handlers.
 */
package org.bukkit.event;

public interface Listener {
}
