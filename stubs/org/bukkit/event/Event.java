/*
 * Stand-in for the Bukkit server, written for this plugin: something that happens on the server,
 * handed to the listeners that registered for it.
 */
package org.bukkit.event;

public abstract class Event {
}
