/*
 * Stand-in for the Bukkit server, written for this plugin: a dropped item stack.
 */
package org.bukkit.entity;

import org.bukkit.Location;

public class Item extends Entity {
    public Item(Location location) {
        super("item", location);
    }
}
