/*
 * Stand-in for the Bukkit server, written for this plugin: an inventory, known by its title.
 */
package org.bukkit.inventory;

public class Inventory {
    private final String title;

    public Inventory(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
